/*
 * Decodes a key usage BIT STRING into nine public boolean flags. It reads the first one or two
 * value bytes, taking the most significant bit as the first flag, and any flag whose bit is absent
 * stays false.
 */
package kr.co.LanvoRix.x509.certificate.extension;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.BitString;

/**
 * 키 사용용도
 */
public final class KeyUsage {
	/**
	 * DigitalSignature
	 */
	public boolean digitalSignature = false;
	
	/**
	 * nonRepudiation
	 */
	public boolean nonRepudiation = false;
	
	/**
	 * keyEncipherment
	 */
	public boolean keyEncipherment = false;
	
	/**
	 * dataEncipherment
	 */
	public boolean dataEncipherment = false;
	
	/**
	 * keyAgreement
	 */
	public boolean keyAgreement = false;
	
	/**
	 * keyCertSign
	 */
	public boolean keyCertSign = false;
	
	/**
	 * cRLSign
	 */
	public boolean cRLSign = false;
	
	/**
	 * encipherOnly
	 */
	public boolean encipherOnly = false;
	
	/**
	 * decipherOnly
	 */
	public boolean decipherOnly = false;

	/**
	 * KeyUsage를 생성한다.
	 */
	public KeyUsage() {
		super();
	}

	/**
	 * KeyUsage를 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 */
	public KeyUsage(Asn1Element asn1){
		this();
		// Any element that is not a BitString throws ClassCastException here, which is not turned
		// into a CryptoException.
		BitString bits = (BitString)asn1;
		byte[] bytes = (byte[]) bits.getValue();
		
		// An empty value throws ArrayIndexOutOfBoundsException. Masking keeps the tested bit
		// positive even for negative bytes, so 0x86 sets digitalSignature, keyCertSign and
		// cRLSign.
		this.digitalSignature = 	(bytes[0] & 0x80) > 0 ? true : false;
		this.nonRepudiation =		(bytes[0] & 0x40) > 0 ? true : false;
		this.keyEncipherment =		(bytes[0] & 0x20) > 0 ? true : false;
		this.dataEncipherment =		(bytes[0] & 0x10) > 0 ? true : false;
		this.keyAgreement =			(bytes[0] & 0x08) > 0 ? true : false;
		this.keyCertSign =			(bytes[0] & 0x04) > 0 ? true : false;
		this.cRLSign =			(bytes[0] & 0x02) > 0 ? true : false;
		this.encipherOnly =			(bytes[0] & 0x01) > 0 ? true : false ;
		// Only the ninth flag sits in a second byte, so a one-byte value leaves decipherOnly
		// false.
		if (bytes.length > 1)
			this.decipherOnly =		(bytes[1] & 0x80) > 0 ? true : false ;
	}
	
}
