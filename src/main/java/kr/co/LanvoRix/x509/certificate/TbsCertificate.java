package kr.co.LanvoRix.x509.certificate;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.UtcTime;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;
import kr.co.LanvoRix.asn1.x509.DirectoryName;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * Certificate 본문 클래스
 */
public final class TbsCertificate {
	/**
	 * 버전 정보 version excricit
	 */
	private BigInteger version = null; 
	
	/**
	 * 일련번호 serialNumber Integer
	 */
	private BigInteger serialNumber = null;
	
	/**
	 * 전자서명 signature AlgorithmIdentifier
	 */
	private	AlgorithmIdentifier signature = null;
	
	/**
	 * 발급자 issuer
	 */
	private	DirectoryName issuer = null;
	
	/**
	 * 유효기간(before) validity
	 */
	private UtcTime notBefore = null;
	
	/**
	 * 유효기간(after) validity
	 */
	private UtcTime notAfter = null;
	
	/**
	 * 사용자 이름 subject
	 */
	private DirectoryName subject = null;
	
	/**
	 * 공개키 SubjectPublicKeyInfo
	 */
	private SubjectPublicKeyInfo subjectPublicKeyInfo;

	/**
	 * 확장 Extensions
	 */
	private Extensions extensions;
	
	/**
	 * TbsCertificate를 생성한다.
	 */
	public TbsCertificate() {
		super();
	}

	/**
	 * TbsCertificate를 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public TbsCertificate(Asn1Element asn1) throws CryptoException {
		this();
		// Every failure, including casts and missing children, becomes one CryptoException.
		try {
			// 1. process
			//  - version  ASN1 요소를 BigInteger 객체로 생성한다.
			this.version = (BigInteger) asn1.getChild(0).getChild(0).getValue();
			//  - serialNumber  ASN1 요소를 BigInteger 객체로 생성한다.
			this.serialNumber = (BigInteger) asn1.getChild(1).getValue();
			//  - signature  ASN1 요소를 AlgorothmIdentifier 객체로 생성한다.
			this.signature = new AlgorithmIdentifier(asn1.getChild(2));
			//  - issuer  ASN1 요소를 DirectoryName 객체로 생성한다.
			this.issuer = new DirectoryName(asn1.getChild(3));
			//  - notBefore, notAfter  ASN1 요소를 UtcTime 객체로 생성한다.
			this.notBefore = (UtcTime) asn1.getChild(4).getChild(0);
			this.notAfter = (UtcTime) asn1.getChild(4).getChild(1);
			//  - subject  ASN1 요소를 DirectoryName 객체로 생성한다.
			this.subject = new DirectoryName(asn1.getChild(5));
			//  - subjectPublicKeyInfo  ASN1 요소를 SubjectPublicKeyInfo 객체로 생성한다.
			this.subjectPublicKeyInfo = new SubjectPublicKeyInfo(asn1.getChild(6));
			//  - extensions  ASN1 요소를 Extensions 객체로 생성한다.
			this.extensions = new Extensions(asn1.getChild(7));
		} catch (Exception e) {
			throw new CryptoException("TBS Certificate Syntax\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc74c");
		}
	}

	/**
	 * 일련번호를 리턴한다.
	 * 
	 * @return 일련번호
	 */
	public final BigInteger getSerialNumber() {
		return this.serialNumber;
	}

	/**
	 * 발급자 객체를 리턴한다.
	 * 
	 * @return 발급자
	 */
	public final DirectoryName getIssuer() {
		return this.issuer;
	}

	/**
	 * 유효기간(만료일) 객체를 리턴한다.
	 * 
	 * @return 유효기간
	 */
	public final UtcTime getNotAfter() {
		return this.notAfter;
	}

	/**
	 * 사용자 객체를 리턴한다.
	 * 
	 * @return 사용자
	 */
	public final DirectoryName getSubject() {
		return this.subject;
	}

	/**
     * 공개키 객체를 리턴한다.
	 * 
	 * @return 공개키
	 */
	public final SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return subjectPublicKeyInfo;
	}

	/**
	 * X.509 Extensions 목록 필드를 리턴한다.
	 * 
	 * @return X.509 Extensions 목록 필드
	 */
	public final Extensions getExtensions() {
		return extensions;
	}

}
