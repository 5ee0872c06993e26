package kr.co.LanvoRix.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;

public class Asn1CodecTest {
	// a tag number above 30 ([31] IMPLICIT) and an OCTET STRING in constructed form encode as they decode
	@Test
	public void encodesWhatItDecodes() throws Exception {
		// 0x9F: context class, primitive, tag number in the next byte (0x1F = 31). 0x24: OCTET
		// STRING in constructed form, holding two one-byte segments.
		for (byte[] der : new byte[][] { { (byte) 0x9F, 0x1F, 0x01, (byte) 0xAB },
				{ 0x24, 0x06, 0x04, 0x01, (byte) 0xAA, 0x04, 0x01, (byte) 0xBB } }) {
			assertArrayEquals(der, Asn1Codec.decode(der).getEncoded());
		}
	}

	// an empty UTF8String, a UTCTime after January 2038, an AlgorithmIdentifier without parameters
	@Test
	public void decodesEmptyStringsLateDatesAndAbsentParameters() throws Exception {
		assertEquals("", Asn1Codec.decode(new byte[] { 0x0C, 0x00 }).getValue());
		byte[] time = "\u0017\r380120000000Z".getBytes("US-ASCII");
		// 2038-01-20T00:00:00Z is 2147558400 s, above Integer.MAX_VALUE, so it needs a long. A
		// two-digit year of 38 reads as 2038.
		assertEquals(2147558400L, ((UtcTime) Asn1Codec.decode(time)).epochSeconds);
		// A SEQUENCE holding only the OID, with no NULL after it, so parameters stays null.
		byte[] sha1 = { 0x30, 0x07, 0x06, 0x05, 0x2B, 0x0E, 0x03, 0x02, 0x1A };
		AlgorithmIdentifier id = new AlgorithmIdentifier(Asn1Codec.decode(sha1));
		assertEquals("1.3.14.3.2.26", id.algorithm.getValue());
		assertNull(id.parameters);
	}
}
