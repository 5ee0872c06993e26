package kr.co.LanvoRix.x509.certificate;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.BitString;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * SubjectPublicKeyInfo란 공개키 정보를 담고 있는 필드
 * 	알고리즘 - AlgorithmIdentifier
 * 	공개키 - BIT STRING
 */
public final class SubjectPublicKeyInfo {
	/**
	 * 알고리즘 - AlgorithmIdentifier
	 */
	public AlgorithmIdentifier algorithm = null;
	
	/**
	 * 공개키 - BIT STRING
	 */
	public BitString publicKey = null;
	
	/**
	 * SubjectPublicKeyInfo를 생성한다.
	 */
	public SubjectPublicKeyInfo() {
		super();
	}

	/**
	 * SubjectPublicKeyInfo를 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public SubjectPublicKeyInfo(Asn1Element asn1) throws CryptoException {
		this();
		// The algorithm must be the first child and the key bit string the second; a second child
		// of another type fails with ClassCastException, not CryptoException.
		this.algorithm = new AlgorithmIdentifier(asn1.getChild(0));
		this.publicKey = (BitString) (asn1.getChild(1));
	}
	
	/**
	 * 문자열 형태로 리턴한다.
	 * 
	 * @return  문자열 형태
	 */
	@Override
	public final String toString() {
		String retValue = "";
		
		// Both fields must be set first, so a default-constructed instance throws
		// NullPointerException here.
		retValue = this.algorithm.toString() + "\n" + this.publicKey.toString();		
		
		return retValue;
	}
	
}
