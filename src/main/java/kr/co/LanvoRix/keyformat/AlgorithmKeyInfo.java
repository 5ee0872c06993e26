/*
 * Holds a key record read from an ASN.1 sequence: a version, an algorithm identifier, the key as
 * raw bytes and an optional distinguished name, while subclasses decode the raw key bytes
 * themselves.
 */
package kr.co.LanvoRix.keyformat;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;
import kr.co.LanvoRix.asn1.x509.DistinguishedName;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public class AlgorithmKeyInfo {
	// 표준 개인키 형식 클래스(PKCS #8)
	public BigInteger version = null;
	public AlgorithmIdentifier algorithmIdentifier = null;
	public byte[] encodedKey = null;
	public DistinguishedName distinguishedName = null;
	
	public AlgorithmKeyInfo() {
	}
	
	public AlgorithmKeyInfo(Asn1Element value) throws CryptoException {
		this();
		parse(value);
	}
	
	/**
	 * Children are read by position, so the element needs at least three; a fourth child, when
	 * present, becomes the name, otherwise the name keeps its earlier value, null on a fresh
	 * instance.
	 */
	public void parse(Asn1Element value) throws CryptoException {
		version             = (BigInteger)value.getChild(0).getValue();
		algorithmIdentifier = new AlgorithmIdentifier(value.getChild(1));
		encodedKey          = (byte[])value.getChild(2).getValue();
		if (value.getChildCount() > 3) {
			distinguishedName   = new DistinguishedName(value.getChild(3));
		}
	}
}
