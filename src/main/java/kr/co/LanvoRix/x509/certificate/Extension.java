package kr.co.LanvoRix.x509.certificate;

import kr.co.LanvoRix.asn1.ObjectIdentifier;

/**
 * X.509 Extensions 필드
 * <br>
 * <pre>
 * Extension ::= SEQUENCE {
 * 	extnID      OBJECT IDENTIFIER,
 * 	critical    BOOLEAN DEFAULT FALSE,
 * 	extnValue   OCTET STRING
 * 	}
 * </pre>
 */
public final class Extension {
	/**
	 * extnID 키 식별명
	 */
	public ObjectIdentifier objectId = null;

	/**
	 * critical 인증서 확장의 중요성 여부
	 */
	public boolean critical = false;
	
	/**
	 * extnValue 값 OCTET STRING
	 */
	public byte[] value = null;

	/**
	 * Extension을 생성한다.
	 */
	public Extension() {
		// Fields start as null, false and null, so critical defaults to false as in the DER
		// DEFAULT.
		super();
	}
	
}
