package kr.co.LanvoRix.crypto.exception;

/** 암호 연산 중 발생하는 예외
 */
public final class CryptoError extends Exception {

    /**
     * This is a checked exception, so callers of the RSA and HMAC methods must catch or declare
     * it.
     */
    public CryptoError() {
        super();
    }

    public CryptoError(final String message) {
        super(message);
    }

}
