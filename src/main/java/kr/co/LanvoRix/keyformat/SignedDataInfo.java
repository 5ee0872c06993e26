/*
 * Encodes a content type, a digest algorithm and optional content as an ASN.1 sequence, built from
 * fields the caller sets.
 */
package kr.co.LanvoRix.keyformat;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;

// 서명 데이타 정의
public final class SignedDataInfo {
	public ObjectIdentifier    contentType   = null;
	public AlgorithmIdentifier digestAlgorithm = null;
	public byte[]              content       = null;
	
	// 서명 데이타를 ASN.1 구조로 반환
	public final Asn1Element toAsn1() {
		SequenceValue seq = new SequenceValue();
		seq.addChild(contentType);
		seq.addChild(digestAlgorithm.toAsn1());
		// Null or empty content is left out, giving a two-element sequence; otherwise the octet
		// string gets tag 0 through resetTag before it is added.
		if (content != null && content.length > 0) {
			OctetString os = new OctetString(content, 0, content.length);
			os.resetTag(0);
			seq.addChild(os);
		}
		
		return seq;
	}
}
