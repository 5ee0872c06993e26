package kr.co.LanvoRix.crypto.core.rsa;

import java.math.BigInteger;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.random.HashRandomGenerator;

/**
  PKCS #1 Ver 1.5 패딩을 사용하는 RSA 암복호화
*/
public final class RsaCipher {

    private RsaKey key;

    private HashRandomGenerator rng;     // 난수 생성기

    public RsaCipher() {
        rng = new HashRandomGenerator();
    }

    /**
      키 설정
    @param key  사용할 RSA 키
    */
    public final void setKey(RsaKey key) {
        rng.seed(null, null);       // 난수 발생기 초기화
        this.key = key;
    }

    /**
       PKCS #1 Ver 1.5 패딩 :
    	    padded[0] = 0;
    	    padded[1] = 2;
    	    padded[2 .. k - length(data)-2] = random  (0x00은 사용하지 않음)
    	    padded[k - length(data)-1] = 0;
    	    padded[k - length(data) .. k-1] = data
    @param data   패딩을 적용할 데이터
    @return 패딩된 데이터, 데이터가 너무 긴 경우 null
    */
    private byte[] pkcs1Pad(byte[] data) {
        // key.length() is the modulus size in bytes; with no modulus it is 0, so every input fails
        // the size check and null is returned.
        int max = key.length();
        byte[] padded = null;

        // Eleven bytes are reserved: the 00, 02 and separator bytes plus at least 8 random bytes.
        // A 128-byte key therefore takes at most 117 data bytes.
        if (data.length <= max - 11) {
            padded = new byte[max];
            padded[1] = 2;
            // 00이 아닌 랜덤값을 채움
            int i;
            // Example: a 128-byte key with 100 data bytes gives 25 random bytes at 2..26, a zero
            // separator at 27, and data from 28.
            int pad = max - 3 - data.length;
            for (i = 0; i < pad; i++) {
                int next;
                // Zero bytes are redrawn because a zero inside the padding would be read as the
                // separator, and unpadding would cut the data short.
                while ( (next = (rng.nextByte())) == 0) {
                }
                padded[i + 2] = (byte) next;
            }
            // padded[0] and the separator byte keep the zero they got when the array was created.
            System.arraycopy(data, 0, padded, pad+3, data.length);
        }
        return padded;
    }

    /**
       PKCS #1 Ver 1.5 형식으로 패딩된 데이터를 언패딩한다.
    	  [00][02][PS][00][BQ]
    	   PS : length>=8....  , non-zero
    	   BQ : output
    @param padded    패딩이 적용된 데이터
    @return 언패딩된 데이터, 형식이 잘못된 경우 null
    */
    private byte[] pkcs1Unpad(byte[] padded) {
        int i;

        if (padded.length > key.length()) {
            return null;
        }

        // 00 02 또는 02 로 시작해야 함
        if (padded[0] == 0) {
            if (padded[1] != 2) {
                return null;
            }
        } else {
            if (padded[0] != 2) {
                return null;
            }
        }

        // find zero byte that signals start-of-data
        for (i = 1; padded[i] != 0; i++) {
            if(i + 1 >= padded.length) return null;  // 구분자 없이 끝난 경우
        }

        // PS는 8바이트 이상: 앞의 00이 BigInteger 변환으로 빠진 경우 구분자 위치가 하나 앞당겨진다
        if (i < (padded[0] == 0 ? 10 : 9)) {
            return null;
        }
        // If the separator is the last byte, the result is an empty array.
        byte[] ret = new byte[padded.length - i - 1];
        System.arraycopy(padded, i + 1, ret, 0, ret.length);
        return ret;
    }

    /**
      공개키를 사용하여 암호화를 수행함.
     @param in     암호화할 데이터
    */
    public final byte[] publicEncrypt(byte[] in) throws CryptoError {
        byte[] padded;
        BigInteger msg, ret;

        /* pkcs1Pad section */
        padded = pkcs1Pad(in);
        if (padded == null) throw new CryptoError("RSA PKCS 1.5 Encoding 실패");

        // Modular Expnentiation
        if((key.getModulus() == null) || (key.getPublicExponent() == null)) {  // 키가 없는 경우
            throw new CryptoError("필요한 공개키 정보가 없음");
        }
        // The leading zero byte keeps this value positive and below the modulus.
        msg = new BigInteger(padded);
        ret = msg.modPow(key.getPublicExponent(), key.getModulus());
        // The output length is not fixed. Leading zeros are dropped, and a sign byte is added when
        // the top bit is set.
        return ret.toByteArray();
    }

    /** 비밀키로 복호화함
        @param extractedBlob  복호화할 데이터
    */
    public final byte[] privateDecrypt(byte[] extractedBlob) throws CryptoError {
        BigInteger msg, ret;

        if(!key.hasPrivateKey) {
            // 비밀키 정보가 던져지지 않은 경우
            throw new CryptoError("비밀키 정보가 입력되지 않음");
        }

        byte[] nBlock;

        /* BigInteger는 First Bit식별을 한다. 그래서 Block생성시에 1개를 더 키워주어야 한다. Sign Bit도 포함
        앞에 1개의 0을 붙이기 위해, 임시 배열 생성  */
        if((extractedBlob[0]&0x80) > 0) {
            nBlock = new byte[ extractedBlob.length + 1];

            System.arraycopy(extractedBlob, 0, nBlock, 1, extractedBlob.length);     // Block 복사
        }
        else {
            nBlock = extractedBlob;
        }

        msg = new BigInteger(nBlock);

        if(msg.compareTo(key.getModulus()) >= 0) {
            // 만일, 입력 msg가 RSA의 modulus이상의 값인 경우엔 의미가 없음.
            throw new CryptoError("입력된 값이 RSA의 처리 크기를 초과");
        }

        // This is CRT recombination. It needs the coefficient to be q^-1 mod p, which matches
        // generate().
        if (key.hasCrt) {    // CRT(Chinese Remainder Theorem) 연산

            BigInteger p, q, dP, dQ, qInv, m1, m2, h, m;
            p = key.getP();
            q = key.getQ();
            dP = key.getExponent1();
            dQ = key.getExponent2();
            qInv = key.getCoefficient();

            m1 = (msg.remainder(p)).modPow(dP, p);          // mod(C, p)
            m2 = (msg.remainder(q)).modPow(dQ, q);          // mod(C, q)
            h  = m1.subtract(m2);
            h  = h.multiply(qInv);
            // mod, not remainder, keeps h non-negative when m1 < m2, so m stays in [0, p*q).
            h  = h.mod(p);                                  // h = mod( qInv*(m1 - m2), p)
            m  = (h.multiply(q)).add(m2);                   // m = (h*q + m2)까지 처리함
            ret = m;
        }
        else {
            ret = msg.modPow(key.getPrivateExponent(), key.getModulus());
        }

        byte[] b = ret.toByteArray();

        b = pkcs1Unpad(b);

        if (b == null) {
            throw new CryptoError("RSA 복호화 실패 : 잘못된 PKCS1.5 인코딩");
        }
        return b;
    }
}
