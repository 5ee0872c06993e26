/*
 * Decrypts password-protected data held as an ASN.1 pair of PBE parameters and ciphertext by
 * handing both, with the password, to a CipherEngine.
 */
package kr.co.LanvoRix.keyformat;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class PasswordCipher {
	private EncryptedKeyInfo keyInfo = null;
	private byte[] ciphertext = null;
	private CipherEngine cipher;
	
	public PasswordCipher() {
	}
	
	public PasswordCipher(Asn1Element value) throws CryptoException {
		this();
		
		keyInfo = new EncryptedKeyInfo(value.getChild(0));
		ciphertext = (byte[])value.getChild(1).getValue();
	}
	
	public final byte[] decrypt(String password) throws CryptoError {
		byte ret[];
		if (keyInfo == null) {
			throw new CryptoError("필요한 Parameter가 설정되지 않음");
		}
		
		// A fresh engine on each call keeps no key state between passwords; the no-argument
		// constructor leaves keyInfo null, which the check above rejects.
		cipher = new CipherEngine();
		
		try {
			cipher.init(false, keyInfo, password);
			ret = cipher.process(ciphertext);
		} catch (CryptoError err) {
			throw err;
		}
		return ret;
	}
}
