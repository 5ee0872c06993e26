package kr.co.LanvoRix.x509.certificate.extension;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * DirectoryString
 */
public final class DirectoryString {
	/**
	 * 내부 값
	 */
	private String value = null;
	
	/**
	 * ASN1 Object Type 번호
	 */
	private int tagNumber = -1;

	/**
	 * DirectoryString를 생성한다.
	 */
	public DirectoryString() {
		super();
		this.value = null;
		this.tagNumber = -1;
	}

	/**
	 * DirectoryString를 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public DirectoryString(Asn1Element asn1) throws CryptoException {
		this();
		// 1. validate
		if (asn1.getTag().tagNumber != 22 && asn1.getTag().tagNumber != 26
				&& asn1.getTag().tagNumber != 30 && asn1.getTag().tagNumber != 12) {
			throw new CryptoException("\uc62c\ubc14\ub974\uc9c4 \uc54a\uc740 ASN1 \uc624\ube0c\uc81d\ud2b8\uac00 \uc785\ub825\ub428.");
		}
		// 2. process
		this.value = (String) asn1.getValue();
		// tagNumber stays -1 only when built with the no-argument constructor.
		this.tagNumber = asn1.getTag().tagNumber;
	}

}
