/*
 * Builds an ASN.1 sequence of a version, a set of signer infos and the signed data, all taken from
 * public fields that the caller fills first.
 */
package kr.co.LanvoRix.keyformat;

import java.math.BigInteger;
import java.util.Vector;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.SetElement;

// 인증서세트 클래스 정의
public final class CertificateSet {
	public BigInteger version = null;
	public Vector signerInfos = new Vector();
	public SignedDataInfo signedData = null;
	
	// ASN.1 구조로 변환
	public final Asn1Element toAsn1() {
		SequenceValue seq = new SequenceValue();
		seq.addChild(new IntegerValue(version));
		
		SetElement sis = new SetElement();
		// Signer infos go into the set in vector order, and each element must be a SignerInfo; an
		// empty vector gives an empty set, but signedData must be non-null.
		for (int i = 0; i < signerInfos.size(); i++) {
			SignerInfo si = (SignerInfo)signerInfos.get(i);
			sis.addChild(si.toAsn1());
		}
		seq.addChild(sis);
		seq.addChild(signedData.toAsn1());
		
		return seq;
	}
}
