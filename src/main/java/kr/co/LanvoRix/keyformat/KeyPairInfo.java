/*
 * Encodes a directory name and a serial number, both set by the caller and both required to be
 * non-null, as a two-element ASN.1 sequence.
 */
package kr.co.LanvoRix.keyformat;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.x509.DirectoryName;

// 서명자 키 정보 정의
public final class KeyPairInfo {
	public DirectoryName directoryName = null;
	public BigInteger serialNumber     = null;
	
	public final Asn1Element toAsn1() {
		SequenceValue seq = new SequenceValue();
		seq.addChild(directoryName.toAsn1());
		seq.addChild(new IntegerValue(serialNumber));
		
		return seq;
	}
}
