/*
 * Abstract base for block ciphers: subclasses implement init and process, blockSize and outputSize
 * stay 0 unless a subclass sets them, and pad and unpad give PKCS-style padding.
 */
package kr.co.LanvoRix.crypto.block;

import kr.co.LanvoRix.crypto.exception.CryptoError;

public abstract class PaddedBlockCipher 
{
    protected int blockSize;
    protected int outputSize;
    protected byte[] key;

    public PaddedBlockCipher()
    {
    }

    public abstract void init(boolean encrypt, byte[] key, byte[] iv) throws CryptoError;

    public abstract byte[] process(byte[] input) throws CryptoError;

    public int getBlockSize()
    {
        return this.blockSize;
    }

    public int getOutputSize()
    {
        return this.outputSize;
    }

    // PKCS padding; the begin argument is not used, padding is written from index end
    protected static int pad(byte[] data, int begin, int end, int blocksize)
    {
        // Example: blocksize 16, end 20 gives 16 - 4 = 12 bytes of value 12 at 20..31; end 32 adds
        // a full block. data needs room up to end + padlen.
        int padlen = blocksize - end % blocksize;
        if (padlen == 0)
            padlen = blocksize;
       
        for (int loop = 0; loop < padlen; loop++)
        {
        	data[ end + loop ] = (byte)padlen;
        }
        return padlen;
    }

    protected static int unpad(byte[] data, int begin, int end, int blocksize) throws CryptoError
    {
        // The byte is read signed, so values above 127 fail the range check. Example: end 32 with
        // last byte 12 checks 20..31 and returns 20.
        int padlen = data[ end - 1 ];
        if ((padlen > blocksize) || (padlen <= 0))
        {
            throw new CryptoError("잘못된 PKCS 패딩 정보 입니다.");
        }

        for (int loop = 0; loop < padlen; loop++)
        {
            if(data[ end - 1 - loop] != data[ end - 1 ] )
                throw new CryptoError("잘못된 PKCS 패딩 정보 입니다.");
        }

        return end - padlen;
    }
}
