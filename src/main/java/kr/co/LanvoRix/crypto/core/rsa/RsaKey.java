package kr.co.LanvoRix.crypto.core.rsa;

import java.math.BigInteger;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.random.BigPrimes;

/**
 RSA키 클래스
 */
public final class RsaKey {
    private BigInteger modulus;         //모듈러스 (n)

    private BigInteger publicExponent;  //공개지수 ( e  )
    private BigInteger privateExponent;  //비밀지수 ( d  )

    private BigInteger prime1;            //소수1 ( p  )
    private BigInteger prime2;            //소수2 ( q )
    private BigInteger exponent1;      //지수1 ( dmod(p-1) )
    private BigInteger exponent2;      //지수2 ( dmod(q-1) )
    private BigInteger coefficient;          //계수 ( q^-1 mod p )

    /**
     * These flags have package access. RsaCipher reads them directly to decide which private-key
     * path to use.
     */
    boolean hasPrivateKey;                 //비밀키 설정 여부
    boolean hasCrt;                        //CRT 설정 여부

    public RsaKey() {}

    /**
     공개키 설정
     @param modulus
     @param exponent
     */
    public final void setPublicKey(BigInteger modulus, BigInteger exponent) throws CryptoError {
        if((modulus == null) || (exponent == null)) throw new CryptoError("Null Parameter가 입력됨");

        this.modulus = modulus;
        this.publicExponent = exponent;
        // The flags, not the private fields, tell RsaCipher that no private key is available.
        hasPrivateKey = false;
        hasCrt = false;
    }

    /** 모듈러스 */
    public final BigInteger getModulus() { return modulus;}

    /** 공개 지수 */
    public final BigInteger getPublicExponent() { return publicExponent;}

    /** 비밀 지수 */
    public final BigInteger getPrivateExponent() { return privateExponent;}

    /** 지수 1 */
    public final BigInteger getExponent1() { return exponent1;}

    /** 지수 2 */
    public final BigInteger getExponent2() { return exponent2;}

    /** 계수 */
    public final BigInteger getCoefficient() { return coefficient;}

    /** 소수 1 */
    public final BigInteger getP() { return prime1;}

    /** 소수 2 */
    public final BigInteger getQ() { return prime2;}

    /**
     RSA 키 길이
     */
    public final int length() {
        if(modulus == null) return 0;

        // This is the byte length rounded up. A 1024-bit modulus gives 128 bytes, and a 1025-bit
        // modulus gives 129.
        return modulus.bitLength()/8 + ( (modulus.bitLength() % 8 == 0) ? 0 : 1);
    }

    /** 비밀키 및 CRT 값 설정 */
    private void set(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
                     BigInteger p, BigInteger q, BigInteger exponent1, BigInteger exponent2,
                     BigInteger coefficient) throws CryptoError {
        // The CRT path uses every one of these values, so all eight must be present.
        if((modulus == null) || (publicExponent == null) || (privateExponent == null) || (p == null)
                || (q == null) || (exponent1 == null) || (exponent2 == null) || (coefficient == null)) {
            throw new CryptoError("Null Parameter가 입력됨");
        }

        this.modulus = modulus;
        this.publicExponent = publicExponent;
        this.privateExponent = privateExponent;
        this.prime1 = p;
        this.prime2 = q;
        this.exponent1 = exponent1;
        this.exponent2 = exponent2;
        this.coefficient = coefficient;
        hasPrivateKey = true;
        hasCrt = true;
    }

    /**
     RSA 키 쌍 생성
     @param pubExp 공개지수
     @param bits   모듈러스 비트 수
     */
    public static RsaKey generate(BigInteger pubExp, int bits)
    {
        BigInteger p, q, n, d, dP, dQ, qInv, pSub1, qSub1, p_q_sub1;
        RsaKey keyPair;

        while(true)
        {
            while(true)
            {
                // The two sizes add up to bits. For example, bits = 1025 gives 512 bits for p and
                // 513 for q.
                p = BigPrimes.generatePrime(bits / 2);  // Generate p

                pSub1 = p.subtract(BigInteger.ONE);    // p-1

                // e must be coprime to both p-1 and q-1. Otherwise modInverse below has no result.
                if(pSub1.gcd(pubExp).compareTo(BigInteger.ONE) == 0) {  // gcd(e, p-1) == 1 일 때까지 p 재생성
                    break;
                }
            }

            while(true)  // Generate q, qSub1
            {
                q = BigPrimes.generatePrime(bits - bits / 2);

                if(q.compareTo(p) == 0) {  // p != q 를 만족하지 못하는 경우 q 재생성
                    continue;
                }

                qSub1 = q.subtract(BigInteger.ONE);    //q-1

                if(qSub1.gcd(pubExp).compareTo(BigInteger.ONE) == 0) {  // gcd(e, q-1) == 1 일 때까지 q 재생성
                    break;
                }
            }

            n = p.multiply(q);    //n = p*q

            // Two primes of these sizes can produce a product one bit short, so both are drawn
            // again.
            if(n.bitLength() != bits) {  // n이 bits 비트가 아닌 경우 p, q 재생성
                continue;
            }

            // p is kept as the larger prime, and pSub1/qSub1 are swapped with p and q so they stay
            // paired.
            if(p.compareTo(q) < 0) { // p < q 인 경우 p, q 를 바꾼다.
                BigInteger tmp;
                tmp = p; p = q; q = tmp;
                tmp = pSub1; pSub1 = qSub1; qSub1 = tmp;
            }

            p_q_sub1 = pSub1.multiply(qSub1);  //(p-1)(q-1)
            // d is taken modulo (p-1)(q-1).
            d = pubExp.modInverse(p_q_sub1);      //d = e의 (p-1)(q-1)에 대한 역수

            dP = d.mod(pSub1); //d modulo   p-1
            dQ = d.mod(qSub1); //d modulo   q-1

            // Because p and q are distinct primes, this inverse always exists.
            qInv = q.modInverse(p);  //q의 p에 대한 역수

            keyPair = new RsaKey();

            // Every argument is non-null at this point, so set does not throw.
            try {
                keyPair.set(n, pubExp, d, p, q, dP, dQ, qInv);
            } catch(CryptoError Err) {
            }

            return keyPair;
        }
    }
}
