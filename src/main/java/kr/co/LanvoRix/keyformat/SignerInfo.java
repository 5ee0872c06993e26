/*
 * Encodes a signer entry as a sequence of version, key pair info, algorithm identifier and
 * signature octet string, in that order.
 */
package kr.co.LanvoRix.keyformat;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;

// 서명자 정보 클래스 정의
public final class SignerInfo {
	public BigInteger version = null;
	public KeyPairInfo keyPair = null;
	public AlgorithmIdentifier algorithm = null;
	public byte[] signature = null;
	
	// ASN.1 구조로 변환
	public final Asn1Element toAsn1() {
		SequenceValue seq = new SequenceValue();
		seq.addChild(new IntegerValue(version));
		seq.addChild(keyPair.toAsn1());
		seq.addChild(algorithm.toAsn1());
		// All four fields must be set, and the signature's whole array becomes the octet string.
		seq.addChild(new OctetString(signature, 0, signature.length));
		
		return seq;
	}
}
