package kr.co.LanvoRix.x509.certificate.extension;

import java.math.BigInteger;
import java.util.Vector;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * 폐지된 인증서 정보들
 */
public final class RevokedCertificateList {
	/**
	 * 폐지된 인증서의 발급자
	 */
	private DirectoryString issuer = null;

	/**
	 * 폐지된 인증서의 일련번호 목록 
	 */
	private Vector serialNumbers = new Vector();
	
	/**
	 * 폐지된 인증서 정보들을 생성한다.
	 */
	public RevokedCertificateList() {
		super();
	}

	/**
	 * 폐지된 인증서 정보들을 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public RevokedCertificateList(Asn1Element asn1) throws CryptoException {
		this();
		// Child 0 is the issuer string and child 1 a sequence of integer serial numbers.
		this.issuer = new DirectoryString(asn1.getChild(0));

		Asn1Element serialNumbersElement;
		serialNumbersElement = asn1.getChild(1);
		int index;
		for (index = 0; index < serialNumbersElement.getChildCount(); index++) {
			// An empty sequence leaves the list empty.
			this.serialNumbers.add((BigInteger)serialNumbersElement.getChild(index).getValue());
		}
	}
	
}
