/*
 * Runs a CBC block cipher over a Bouncy Castle engine, SEED by default and ARIA through the
 * subclass, one whole message per call, using the inherited pad and unpad. init fixes the
 * direction, key and IV. process resets the CBC chain, so each call starts again from the IV and
 * messages do not depend on one another.
 */
package kr.co.LanvoRix.crypto.block;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * SEED 블록 암호의 CBC 모드 (PKCS 패딩)
 */
public class SymCipher extends PaddedBlockCipher
{
    private BlockCipher cbc;
    private boolean encrypt;

    public SymCipher()
    {
        this(new SEEDEngine(), 16);
    }

    SymCipher(BlockCipher engine, int keyLength)
    {
        this.cbc = CBCBlockCipher.newInstance(engine);
        this.blockSize = engine.getBlockSize();
        this.outputSize = keyLength;
    }

    // iv가 null이면 0으로 채운 IV를 쓴다
    @Override
    public void init(boolean encrypt, byte[] key, byte[] iv) throws CryptoError
    {
        this.encrypt = encrypt;
        this.key = key;
        try {
            // Exactly blockSize IV bytes are read from offset 0, so a non-null iv must be at least
            // one block long; engine errors such as a bad key length come back as CryptoError.
            cbc.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv == null ? new byte[blockSize] : iv, 0, blockSize));
        } catch (RuntimeException e) {
            throw new CryptoError("암호키 설정 실패 : " + e.getMessage());
        }
    }

    // 메시지 전체를 암호화(패딩 추가) 또는 복호화(패딩 제거)한다
    @Override
    public byte[] process(byte[] input) throws CryptoError
    {
        cbc.reset();
        byte[] data;
        if (encrypt) {
            // At least one padding byte is always added: with 16-byte blocks, 0 bytes of input
            // become 16, 16 become 32 and 20 become 32.
            data = new byte[(input.length / blockSize + 1) * blockSize];
            System.arraycopy(input, 0, data, 0, input.length);
            pad(data, 0, input.length, blockSize);
        } else {
            if (input == null || input.length == 0 || input.length % blockSize != 0)
                throw new CryptoError("암호문의 길이가 블록 크기의 배수가 아님");
            data = ByteUtils.copyBytes(input, 0, input.length);
        }
        for (int off = 0; off < data.length; off += blockSize)
            cbc.processBlock(data, off, data, off);
        // For decryption, unpad returns the plaintext length, and only that prefix is copied out.
        return encrypt ? data : ByteUtils.copyBytes(data, 0, unpad(data, 0, data.length, blockSize));
    }
}
