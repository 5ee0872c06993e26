package kr.co.LanvoRix.x509.certificate.extension;

import java.util.Vector;

import kr.co.LanvoRix.asn1.ObjectIdentifier;

/**
 * 정책정보
 */
public final class PolicyInformation {
	/**
	 * 정책 식별명 
	 */
	public ObjectIdentifier policyIdentifier = null;
	
	/**
	 * 정책한정자들
	 */
	public Vector policyQualifiers = new Vector();
}
