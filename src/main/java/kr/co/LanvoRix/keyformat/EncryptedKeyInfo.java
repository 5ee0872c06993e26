/*
 * Extends an algorithm identifier with PBE parameters: salt and iteration count, plus, for PBES2,
 * a derivation identifier, a cipher identifier and an IV. The constructor splits the parsed
 * parameters into these fields, and toAsn1 rebuilds the parameters from them in the same layout.
 */
package kr.co.LanvoRix.keyformat;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;
import kr.co.LanvoRix.crypto.exception.CryptoException;

// PKCS#5 PBE 파라미터 
public final class EncryptedKeyInfo extends AlgorithmIdentifier {
	// 키 유도 알고리즘
	private ObjectIdentifier kdfAlgorithm      = null;
	public byte[]            salt              = null;
	public int               iterationCount    = 0;
	
	// 대칭키 알고리즘
	public ObjectIdentifier cipherAlgorithm = null;
	public byte[]           iv = null; 

	public EncryptedKeyInfo() {
	}
	
	public EncryptedKeyInfo(Asn1Element value) throws CryptoException {
		this();
		
		super.parse(value);
		// For PBES2 the parameters hold two sequences: first the derivation identifier with a
		// sequence of salt and count, then the cipher identifier with the IV. Other schemes hold
		// salt and count directly.
		if (algorithm.equals(ObjectIdentifier.pbes2)) {
			Asn1Element kdfValue = parameters.getChild(0);
			Asn1Element cpValue = parameters.getChild(1);
			
			kdfAlgorithm   = (ObjectIdentifier)kdfValue.getChild(0);
			
			Asn1Element param = kdfValue.getChild(1); 
			salt           = (byte[])param.getChild(0).getValue();
			// intValue keeps only the low 32 bits, so a count that does not fit an int is not kept
			// as read.
			iterationCount = ((BigInteger)param.getChild(1).getValue()).intValue();
			
			cipherAlgorithm = (ObjectIdentifier)cpValue.getChild(0);
			iv = (byte[])cpValue.getChild(1).getValue();
		} else {
			salt = (byte[])parameters.getChild(0).getValue();
			iterationCount = ((BigInteger)parameters.getChild(1).getValue()).intValue();
		}
	}
	
	@Override
	public final void parse(Asn1Element value) throws CryptoException {
		super.parse(value);
	}
	
	@Override
	public final Asn1Element toAsn1() {
		SequenceValue seq = new SequenceValue();
		
		if (algorithm.equals(ObjectIdentifier.pbes2)) {
			SequenceValue kdf = new SequenceValue();
			kdf.addChild(kdfAlgorithm);
			SequenceValue kdfParam = new SequenceValue();
			kdfParam.addChild(new OctetString(salt, 0, salt.length));
			kdfParam.addChild(new IntegerValue(BigInteger.valueOf(iterationCount)));
			kdf.addChild(kdfParam);
			
			SequenceValue cipher = new SequenceValue();
			cipher.addChild(cipherAlgorithm);
			cipher.addChild(new OctetString(iv, 0, iv.length));
			
			seq.addChild(kdf);
			seq.addChild(cipher);
		} else {
			seq.addChild(new OctetString(salt, 0, salt.length));
			seq.addChild(new IntegerValue(BigInteger.valueOf(iterationCount)));
		}
		
		// Replaces the stored parameters with the rebuilt ones before the superclass encodes them,
		// so the fields, not the parsed parameters, decide the output.
		parameters = seq;
		return super.toAsn1();
	}
}
