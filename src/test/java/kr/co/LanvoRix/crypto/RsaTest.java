package kr.co.LanvoRix.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

import kr.co.LanvoRix.crypto.core.rsa.RsaCipher;
import kr.co.LanvoRix.crypto.core.rsa.RsaKey;

public class RsaTest {
	// a key of the size asked for; the longest message PKCS #1 v1.5 allows (8 bytes of padding) comes back
	@Test
	public void generatesTheRequestedSizeAndDecryptsTheLongestMessage() throws Exception {
		RsaKey key = RsaKey.generate(BigInteger.valueOf(3), 768);
		assertEquals(768, key.getModulus().bitLength());
		// 768 bits is 96 bytes. PKCS #1 v1.5 takes 11 of them (two marker bytes, 8 of padding, one
		// zero), leaving 85.
		byte[] message = new byte[96 - 11];
		for (int i = 0; i < message.length; i++) {
			message[i] = (byte) (i + 1);
		}
		RsaCipher rsa = new RsaCipher();
		rsa.setKey(key);
		assertArrayEquals(message, rsa.privateDecrypt(rsa.publicEncrypt(message)));
	}
}
