/*
 * Generates pseudo-random bytes, ints and BigIntegers from two 160-bit BigInteger states mixed
 * with SHA-1. seed builds the states, and each refillBuffer call hashes (stateA + stateB) mod
 * 2^160 into the 20-byte buffer and advances stateA, while stateB stays fixed. nextBytes, nextInt
 * and nextByte all read that one buffer, and each public draw seeds on first use.
 */
package kr.co.LanvoRix.crypto.random;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

import kr.co.LanvoRix.crypto.hash.sha1.Sha1Digest;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.util.ByteUtils;

public final class HashRandomGenerator 
{
    private BigInteger stateA;
    private BigInteger stateB;
    private Sha1Digest digest;
    private Random random;
    private byte[] buffer;
    private boolean seeded;
    /**
     * wordIndex (0..3) and byteIndex (0..15) each refill the buffer when they wrap to 0, so
     * interleaving nextInt and nextByte lets one replace bytes the other has not finished reading.
     */
    private int wordIndex;
    private int byteIndex;
    /**
     * Shared by every instance and by generate; each use in seed is followed by an in-place
     * rehash, so the next seed XORs a new mask.
     */
    private static byte[] seedKey;
    // The modulus is 2^160, the size of the seed material, so stateA keeps its width.
    private static final BigInteger MODULUS = BigInteger.ONE.shiftLeft(160);

    static
    {
        // 20-byte mixing key for the seed material (placeholder value)
        byte[] initKey = new byte[20];
        seedKey = initKey;
    }

    public HashRandomGenerator()
    {
        this.wordIndex = 0;
        this.byteIndex = 0;
        this.digest = new Sha1Digest();
        this.random = new SecureRandom();
        this.seeded = false;
        this.buffer = new byte[20];
    }

    public final void seed(byte[] stateAData, byte[] stateBData)
    {
        byte[] initData = new byte[20];
        // For SecureRandom, setSeed adds to the existing seed rather than replacing it.
        this.random.setSeed(System.currentTimeMillis());
        this.random.nextBytes(initData);
        for (int loop = 0; loop < initData.length; loop++)
        {
            initData[loop] ^= seedKey[loop];
        }
        // advance the mixing key by hashing it in place
        this.digest.init();
        this.digest.update(seedKey, 0, seedKey.length);
        try
        {
            this.digest.doFinal(seedKey, 0);
        }
        catch (CryptoError er)
        {
        }

        // A null or empty stateBData is replaced by 20 random bytes made like initData, which
        // rehashes seedKey a second time.
        if ((stateBData == null) || (stateBData.length == 0))
        {
            stateBData = new byte[20];
            this.random.setSeed(System.currentTimeMillis());
            this.random.nextBytes(stateBData);
            for (int loop = 0; loop < stateBData.length; loop++)
            {
                stateBData[loop] ^= seedKey[loop];
            }
            this.digest.init();
            this.digest.update(seedKey, 0, seedKey.length);
            try
            {
                this.digest.doFinal(seedKey, 0);
            }
            catch (CryptoError er)
            {
            }
        }

        // The bytes are read as signed two's complement, so a state may be negative; the mod in
        // refillBuffer brings the sum back into 0..2^160-1.
        this.stateA = new BigInteger(initData);
        this.stateB = new BigInteger(stateBData);

        this.seeded = true;
    }

    public final void nextBytes(byte[] data, int offset, int len)
    {
        if (!this.seeded)
        {
            this.seed(null, null);
        }
        // The loop runs at least once, so even len 0 costs a refill. Example: len 45 copies 20, 20
        // and 5 bytes over three refills.
        do
        {
            refillBuffer();
            if (this.buffer.length >= len)
            {
                System.arraycopy(this.buffer, 0, data, offset, len);
                len = 0;
            }
            else
            {
                System.arraycopy(this.buffer, 0, data, offset, this.buffer.length);
                len -= this.buffer.length;
                offset += this.buffer.length;
            }
        }while(len != 0);
    }

    public final BigInteger nextBigInteger(int bitlen)
    {
        if (!this.seeded)
        {
            this.seed(null, null);
        }
        // Example: bitlen 12 gives bitrem 4 and len 2; nval[0] stays 0 so the result is
        // non-negative, and the top data byte is masked to 0x0F, so the value is below 4096.
        int bitrem = bitlen % 8;
        int len = bitrem == 0 ? bitlen / 8 : bitlen / 8 + 1;
        byte[] nval = new byte[len + 1];
        nextBytes(nval, 1, len);
        if (bitrem != 0)
        {
            nval[1] &= (byte)((1 << bitrem) - 1);
        }
        BigInteger re = new BigInteger(nval);
        return re;
    }

    public final int nextInt()
    {
        if (!this.seeded)
        {
            this.seed(null, null);
        }
        if (this.wordIndex == 0)
        {
            this.refillBuffer();
        }
        byte[] tempBuf = this.buffer;
        // Word k is buffer bytes 4k..4k+3, so nextInt reads only the first 16 bytes and refills
        // every fourth call.
        int bufptr = this.wordIndex << 2;
        int len = 4;
        int offset = bufptr;
        byte[] data = tempBuf;

        int result = 0;

        // big-endian read of four unsigned bytes
        for (int loop = 0; loop < 4; loop++)
        {
            result <<= 8;
            result |= data[offset + loop] < 0 ? data[offset + loop] + 256 : data[offset + loop];
        }

        this.wordIndex = ((this.wordIndex + 1) % 4);
        return result;
    }

    public final byte nextByte()
    {
        if (!this.seeded)
        {
            this.seed(null, null);
        }
        if (this.byteIndex == 0)
        {
            refillBuffer();
        }
        // The index moves before the read: after a refill, calls return buffer[1]..buffer[15] and
        // then buffer[0], and the next call refills.
        this.byteIndex = ((this.byteIndex + 1) % 16);
        return this.buffer[this.byteIndex];
    }

    private void refillBuffer()
    {
        BigInteger sum = null;
        BigInteger ap = null;
        sum = this.stateA.add(this.stateB);
        ap = sum.mod(MODULUS);
        ap = hashState(ap);
        // stateA becomes (stateA + 1 + hash) mod 2^160.
        this.stateA = this.stateA.add(BigInteger.ONE).add(ap);
        this.stateA = this.stateA.mod(MODULUS);
        byte[] apByte = ap.toByteArray();
        // The hash value takes 21 bytes when its top bit is set (a sign byte, skipped below), 20
        // normally, or fewer with leading zero bytes, which are right-aligned.
        if (apByte.length == 20)
        {
            System.arraycopy(apByte, 0, this.buffer, 0, this.buffer.length);
        }
        else if (apByte.length > 20)
        {
            System.arraycopy(apByte, 1, this.buffer, 0, this.buffer.length);
        }
        else
        {
            ByteUtils.fillZero(this.buffer, (byte)0, 0, this.buffer.length);
            System.arraycopy(apByte, 0, this.buffer, this.buffer.length - apByte.length, apByte.length);
        }
    }

    public static byte[] generate(int rlen)
    {
        byte[] re = new byte[rlen];

        HashRandomGenerator temp = new HashRandomGenerator();
        // This array is passed as stateBData, so the in-place rehash of seedKey inside seed
        // rewrites it before stateB is built.
        seedKey = Sha1Digest.digest(seedKey);
        temp.seed(null, seedKey);

        temp.nextBytes(re, 0, rlen);

        return re;
    }

    private BigInteger hashState(BigInteger value)
    {
        byte[] hashData = value.toByteArray();
        byte[] hash = new byte[20 * 3 + 4];

        int beginPad = this.stateA.bitLength() / 8 + (this.stateA.bitLength() % 8 == 0 ? 1 : 0);

        // The value is non-negative and below 2^160, so after dropping a leading sign byte at most
        // 20 bytes go into the 64-byte zero-filled block.
        System.arraycopy(hashData, hashData[0] == 0 ? 1 : 0, 
        		hash, 0, hashData[0] == 0 ? hashData.length - 1 : hashData.length);

        this.digest.update(hash, 0, hash.length);
        int[] state = this.digest.getState();

        // leading zero byte keeps the result positive
        byte[] ret = new byte[21];
        // Five 32-bit state words are written big-endian into ret[1..20].
        for (int loop = 0; loop <= 4; loop++)
        {
            ret[(loop * 4 + 1)] = (byte)(state[loop] >>> 24);
            ret[(loop * 4 + 2)] = (byte)(state[loop] >> 16);
            ret[(loop * 4 + 3)] = (byte)(state[loop] >> 8);
            ret[(loop * 4 + 4)] = (byte)state[loop];
        }

        return new BigInteger(ret);
    }
}
