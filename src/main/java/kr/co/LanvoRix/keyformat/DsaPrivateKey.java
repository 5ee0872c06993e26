/*
 * Reads a DSA private key: the private value is an ASN.1 INTEGER inside the encoded key bytes, and
 * the domain values come from the algorithm identifier's parameters.
 */
package kr.co.LanvoRix.keyformat;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.Asn1Codec;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class DsaPrivateKey extends AlgorithmKeyInfo {
	// DSA 개인키 구조정의
	private BigInteger primeP   = null;
	private BigInteger primeQ   = null;
	private BigInteger generator = null;
	private BigInteger cofactor = null;
	private BigInteger privateKey = null;
	
	public DsaPrivateKey() {
	}
	
	/**
	 * Takes over the fields of an already parsed record by reference, so it shares the same byte
	 * array and identifier objects, then decodes them.
	 */
	public DsaPrivateKey(AlgorithmKeyInfo info) throws CryptoException {
		distinguishedName   = info.distinguishedName;
		encodedKey          = info.encodedKey;
		algorithmIdentifier = info.algorithmIdentifier;
		version             = info.version;

		loadFields();
	}	
	
	@Override
	public final void parse(Asn1Element element) throws CryptoException {
		super.parse(element);
		
		loadFields();
	}
	
	private void loadFields() throws CryptoException {
		// Parameters are read by position as p, q and generator; a fourth child, when present, is
		// the cofactor, otherwise the cofactor stays null.
		IntegerValue dsaPvk = (IntegerValue)Asn1Codec.decode(encodedKey);
		
		privateKey  = (BigInteger)dsaPvk.getValue();
		primeP     = (BigInteger)algorithmIdentifier.parameters.getChild(0).getValue();
		primeQ     = (BigInteger)algorithmIdentifier.parameters.getChild(1).getValue();
		generator  = (BigInteger)algorithmIdentifier.parameters.getChild(2).getValue();
		if (algorithmIdentifier.parameters.getChildCount() > 3) {
			cofactor   = (BigInteger)algorithmIdentifier.parameters.getChild(3).getValue();
		}
	}
}
