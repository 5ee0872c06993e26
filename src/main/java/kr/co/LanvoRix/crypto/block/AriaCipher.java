/*
 * SymCipher set up with the ARIA engine and keyBits/8 as the key length, for example 128 gives 16;
 * only 128, 192 or 256 bits are accepted.
 */
package kr.co.LanvoRix.crypto.block;

import java.security.InvalidKeyException;

import org.bouncycastle.crypto.engines.ARIAEngine;

/**
 * ARIA 블록 암호의 CBC 모드 (PKCS 패딩)
 */
public final class AriaCipher extends SymCipher
{
    public AriaCipher(int keyBits) throws InvalidKeyException
    {
        super(new ARIAEngine(), keyBits / 8);
        if (keyBits != 128 && keyBits != 192 && keyBits != 256)
            throw new InvalidKeyException("지원되지 않는 키 길이 : " + keyBits);
    }
}
