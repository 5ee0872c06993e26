/*
 * Reads an RSA private key whose encoded key bytes hold a sequence of nine integers: version,
 * modulus, public exponent, private exponent, two primes, two CRT exponents and the coefficient.
 */
package kr.co.LanvoRix.keyformat;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.Asn1Codec;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class RsaPrivateKey extends AlgorithmKeyInfo {
	// RSA 개인키 구조정의
	private BigInteger version         = null;
	private BigInteger modulus         = null;
	private BigInteger publicExponent  = null;
	
	private BigInteger privateExponent = null;
	private BigInteger primeP          = null;
	private BigInteger primeQ          = null;
	private BigInteger exponentP       = null;
	private BigInteger exponentQ       = null;
	private BigInteger crtCoefficient  = null;
	
	public RsaPrivateKey() {
	}
	
	/**
	 * Shares the parsed record's fields by reference and then decodes the key bytes; parse does
	 * the same after reading a fresh element.
	 */
	public RsaPrivateKey(AlgorithmKeyInfo info) throws CryptoException {
		distinguishedName   = info.distinguishedName;
		encodedKey          = info.encodedKey;
		algorithmIdentifier = info.algorithmIdentifier;
		super.version       = info.version;
		
		loadFields();
	}	
	
	@Override
	public final void parse(Asn1Element element) throws CryptoException {
		super.parse(element);
		
		loadFields();
	}
	
	private void loadFields() throws CryptoException {
		// Children are read strictly by position, so the order of the decoded sequence decides
		// which value lands in each field.
		SequenceValue rsaPvk = (SequenceValue)Asn1Codec.decode(encodedKey);
		
		version         = (BigInteger)rsaPvk.getChild(0).getValue();
		modulus         = (BigInteger)rsaPvk.getChild(1).getValue();
		publicExponent  = (BigInteger)rsaPvk.getChild(2).getValue();

		privateExponent = (BigInteger)rsaPvk.getChild(3).getValue();
		primeP          = (BigInteger)rsaPvk.getChild(4).getValue();
		primeQ          = (BigInteger)rsaPvk.getChild(5).getValue();
		exponentP       = (BigInteger)rsaPvk.getChild(6).getValue();
		exponentQ       = (BigInteger)rsaPvk.getChild(7).getValue();
		crtCoefficient  = (BigInteger)rsaPvk.getChild(8).getValue();
	}
}
