/*
 * Prepares a password-based block cipher from parsed PBE parameters and runs it on data. init
 * picks the cipher from the scheme identifier and derives key and IV from the password, salt and
 * iteration count; process then runs the prepared cipher, so init must come first. Three schemes
 * use the SHA-1 based kdf1 and PBES2 uses the HMAC-based kdf2.
 */
package kr.co.LanvoRix.keyformat;

import java.security.InvalidKeyException;

import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.crypto.block.PaddedBlockCipher;
import kr.co.LanvoRix.crypto.block.SymCipher;
import kr.co.LanvoRix.crypto.block.AriaCipher;
import kr.co.LanvoRix.crypto.hash.sha1.Digest;
import kr.co.LanvoRix.crypto.hash.sha1.Hmac;
import kr.co.LanvoRix.crypto.hash.sha1.Sha1Digest;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.util.ByteUtils;

public final class CipherEngine {
	private PaddedBlockCipher engine   = null;
	private Digest            digest   = null;
	
	// 암호키 설정
	public final void init(boolean isCipher, EncryptedKeyInfo keyInfo, String password) throws CryptoError {
		// Clearing both first means an unsupported scheme or cipher leaves engine null, so a later
		// process call throws instead of running with an earlier key.
		engine = null;
		digest = null;
		if (keyInfo.algorithm.equals(ObjectIdentifier.pbeWithSha1AndSeedCbc)) {
			// PKCS#5 PBKDF1과 SHA-1해쉬, SEED암호를 이용한 PBE방식 적용
			engine = new SymCipher();
			digest = new Sha1Digest();
			
			byte[] ki = kdf1(password, keyInfo.salt, keyInfo.iterationCount);
			
			// The IV is the SHA-1 hash of the four derived bytes that follow the key bytes, and
			// only its first block-size bytes are used.
			digest.update(ki, engine.getOutputSize(), 4);
			final byte[] iv = digest.digest();
			final byte[] k  = ByteUtils.copyBytes(ki, 0, engine.getOutputSize());
			final byte[] i  = ByteUtils.copyBytes(iv, 0, engine.getBlockSize());
			engine.init(false, k, i);
			
		} else if (keyInfo.algorithm.equals(ObjectIdentifier.seedCbc)) {
			// PKCS#5 PBKDF1과 SEED 암호를 이용한 PBE방식 적용
			engine = new SymCipher();
			final byte ki[] = kdf1(password, keyInfo.salt, keyInfo.iterationCount);
			// These schemes use the same fixed 16-character string as IV for every key, so only
			// the key depends on the password.
			final byte[] i  = "0123456789012345".getBytes();
			final byte[] k  = ByteUtils.copyBytes(ki, 0, engine.getOutputSize());
			engine.init(false, k, i);
		} else if (keyInfo.algorithm.equals(ObjectIdentifier.ariaCbc)) {
			// PKCS#5 PBKDF1과 ARIA 암호를 이용한 PBE방식 적용
			try {
				engine = new AriaCipher(128);
				final byte ki[] = kdf1(password, keyInfo.salt, keyInfo.iterationCount);
				final byte[] i  = "0123456789012345".getBytes();
				final byte[] k  = ByteUtils.copyBytes(ki, 0, engine.getOutputSize());
				engine.init(false, k, i);
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			}
		} else if (keyInfo.algorithm.equals(ObjectIdentifier.pbes2)) {
			// PKCS#5 PBKDF2(SHA-1해쉬)과 대칭키 암호를 이용한 PBES2방식 적용
			try {
				if (keyInfo.cipherAlgorithm.equals(ObjectIdentifier.seedCbc)) {
					engine = new SymCipher();
				} else if (keyInfo.cipherAlgorithm.equals(ObjectIdentifier.ariaCbc)) {
					engine = new AriaCipher(128);
				} else {
					throw new CryptoError("지원되지 않는 대칭키 알고리즘");
				}
			} catch (InvalidKeyException e) {
				e.printStackTrace();
				throw new CryptoError("알고리즘 오류 지원되지 않는 대칭키 알고리즘");
			}
			// Here the key is exactly as long as the cipher's getOutputSize, and the IV comes from
			// the parsed parameters rather than from the password.
			final byte[] k = kdf2(password, keyInfo.salt, keyInfo.iterationCount, engine.getOutputSize());
			engine.init(false, k, keyInfo.iv);
		} else {
			throw new CryptoError("지원되지 않는 알고리즘 방식입니다.");
		}
	}
	
	// 암호/복호화
	public final byte[] process(byte[] data) throws CryptoError {
		if (engine == null) {
			throw new CryptoError("내부 암호알고리즘이 초기화 되지 않음.");
		}
		try {
			return engine.process(data);
		} catch (CryptoError err) {
			throw err;
		}
	}
	
	
	/////////////////////////
	// PKCS#5 규격
	//////////////////////////
	//  Key Derive Function
	//////////////////////////
	private static byte[] kdf1(String password, byte[] salt, int count) {
		final int hashLen = 20;
		Sha1Digest hasher    = new Sha1Digest();
		byte[] t             = new byte[hashLen];
		byte[] passwordData  = password.getBytes();
		
		hasher.init();
		hasher.update(passwordData, 0, passwordData.length);
		hasher.update(salt, 0, salt.length);
		for (int i = 0; i < count - 1; i++) {
			try {
				hasher.doFinal(t, 0);
			} catch (CryptoError err) {
				err.printStackTrace();
			}
			hasher.update(t, 0, t.length);
		}
		return hasher.digest();
	}
	
	private static byte[] kdf2(String password, byte[] salt, int count, int ol) {
		final int hashLen = 20;
		byte[] data       = new byte[salt.length + 4];
		byte[] u          = new byte[hashLen];
		byte[] t          = new byte[hashLen];
		byte[] result     = new byte[ol];
		byte[] passwordData   = password.getBytes();
		Hmac hmac         = new Hmac();
		
		// L is the number of 20-byte blocks, rounded up, and pl is the number of bytes taken from
		// the last one: ol 16 gives L 1 and pl 16, while ol 32 gives L 2 and pl 12.
		final int L = (ol / hashLen) + (ol % hashLen == 0 ? 0 : 1);
		final int pl = ol - (L - 1) * hashLen;
		
		int ptr = 0;
		System.arraycopy(salt, 0, data, 0, salt.length);
		try {
			for (int i = 1; i <= L; i++) {
				// 솔트 뒤에 블록 번호를 빅엔디언으로 붙임
				data[salt.length + 0] = (byte)(i >>> 24);
				data[salt.length + 1] = (byte)(i >> 16);
				data[salt.length + 2] = (byte)(i >> 8);
				data[salt.length + 3] = (byte)i;
				// Each block starts from an HMAC over salt and index, and every further iteration
				// MACs the previous output and XORs it into t, so a count below two uses only the
				// first MAC.
				hmac.setKey(passwordData);
				hmac.update(data, 0, data.length);
				hmac.doFinal(u, 0);
				ByteUtils.fillZero(t, (byte)0x00, 0, t.length);
				for (int j = 0; j < u.length; j++) {
					t[j] ^= u[j];
				}
				for (int j = 1; j < count; j++) {
					hmac.setKey(passwordData);
					hmac.update(u, 0, u.length);
					hmac.doFinal(u, 0);
					for (int k = 0; k < u.length; k++) {
						t[k] ^= u[k];
					}
				}
				// Full blocks copy all 20 bytes and the last block copies only pl, so result holds
				// exactly ol bytes.
				System.arraycopy(t, 0, result, ptr, (i == L ? pl : hashLen));
				ptr += (i == L ? pl : hashLen);
			}
		} catch (CryptoError err) {
			err.printStackTrace();
		}
		return result;
	}
}
