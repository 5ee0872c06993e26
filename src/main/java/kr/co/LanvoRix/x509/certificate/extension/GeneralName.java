package kr.co.LanvoRix.x509.certificate.extension;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * CRL 분배 관련 일반 정보
 */
public final class GeneralName {
	// 총 CPS 데이터(NULL), 사용자표시(Unotice)
	
	/**
	 * Object Type
	 */
	private ObjectIdentifier typeId = null;
	
	/**
	 * 문자열 값
	 */
	private String stringValue = null;
	
	/**
	 * 이름 값
	 */
	private DistributionPoint nameValue = null;

	/**
	 * 일반적인 정보를 생성한다.
	 */
	public GeneralName() {
		super();
	}

	/**
	 * 일반적인 정보를 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public GeneralName(Asn1Element asn1) throws CryptoException {
		this();
		// With a single child both values stay null, and an unknown type id is ignored.
		this.typeId = (ObjectIdentifier) asn1.getChild(0);
		if (asn1.getChildCount() > 1) {
			if (this.typeId.equals(ObjectIdentifier.policyQualifierCps)) {
				// The CPS qualifier holds a string, the user notice a structure parsed as a
				// DistributionPoint.
				this.stringValue = (String) asn1.getChild(1).getValue();
				this.nameValue = null;
			} else if (this.typeId.equals(ObjectIdentifier.policyQualifierUserNotice)) {
				this.nameValue = new DistributionPoint(asn1.getChild(1));
				this.stringValue = null;
			}
		}
	}
	
}
