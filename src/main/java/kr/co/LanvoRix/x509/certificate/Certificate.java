package kr.co.LanvoRix.x509.certificate;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.BitString;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * 인증서 객체 클래스
 */
public final class Certificate {
	/**
	 * 인증서 본문
	 */
	private TbsCertificate tbsCertificate = null;

	/**
	 * 인증서 서명 알고리즘 AlgorithmIdentifier
	 */
	private AlgorithmIdentifier signatureAlgorithm = null;

	/**
	 * 인증서 서명값 BitString
	 */
	private BitString signatureValue = null;
	
	/**
	 * 인증서를 생성한다.
	 */
	public Certificate() {
		super();
	}
	
	/**
	 * 인증서를 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public Certificate(Asn1Element asn1) throws CryptoException {
		this();
		// 1. validate
		//  - 인증서는 Sequence이어야한다.
		if (asn1.getTag().tagNumber != 0x10)
			throw new CryptoException("Certificate Syntax\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc74c");
		//  - 인증서는 3개 요소로 구성된다.
		if (asn1.getChildCount() != 3)
			throw new CryptoException("Certificate Syntax\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc74c");

		// 2. process
		//  - tbsCertificate  ASN1 요소를 TbsCertificate 객체로 생성한다.
		this.tbsCertificate = new TbsCertificate(asn1.getChild(0));
		//  - signatureAlgorithm  ASN1 요소를 signatureAlgorithm 객체로 생성한다.
		this.signatureAlgorithm = new AlgorithmIdentifier(asn1.getChild(1));
		//  - signatureValue  ASN1 요소를 signatureValue 객체로 생성한다.
		this.signatureValue = (BitString) asn1.getChild(2);
	}
	
	/**
	 * 인증서 본문을 리턴한다.
	 * 
	 * @return  인증서 본문
	 */
	public final TbsCertificate getTbsCertificate() {
		return this.tbsCertificate;
	}
	
}
