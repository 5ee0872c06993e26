package kr.co.LanvoRix.keyformat;

import java.math.BigInteger;

import kr.co.LanvoRix.crypto.asn1.Asn1Element;
import kr.co.LanvoRix.crypto.asn1.IntegerValue;
import kr.co.LanvoRix.crypto.asn1.OctetString;
import kr.co.LanvoRix.crypto.asn1.SequenceValue;
import kr.co.LanvoRix.crypto.asn1.x509.AlgorithmIdentifier;

// 서명자 정보 클래스 정의
public final class SignerInfo {
	public BigInteger version = null;
	public KeyPairInfo keyPair = null;
	public AlgorithmIdentifier algorithm = null;
	public byte[] signature = null;
	
	// ASN.1 구조로 변환
	public final Asn1Element toAsn1() {
		SequenceValue seq = new SequenceValue();
		seq.add(new IntegerValue(version));
		seq.add(keyPair.toAsn1());
		seq.add(algorithm.toAsn1());
		seq.add(new OctetString(signature, 0, signature.length));
		
		return seq;
	}
}
