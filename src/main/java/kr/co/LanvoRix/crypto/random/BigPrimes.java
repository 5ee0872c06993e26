package kr.co.LanvoRix.crypto.random;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * RSA 키 생성을 위한 소수 생성
 */
public final class BigPrimes
{
    /**
     * One SecureRandom is shared by all calls.
     */
    private static final SecureRandom random = new SecureRandom();

    // 정확히 bits 비트인 임의의 소수(확률적)
    public static BigInteger generatePrime(int bits)
    {
        // bits must be at least 2, or probablePrime throws ArithmeticException.
        return BigInteger.probablePrime(bits, random);
    }
}
