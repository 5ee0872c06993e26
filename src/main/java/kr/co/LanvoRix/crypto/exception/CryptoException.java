package kr.co.LanvoRix.crypto.exception;

/** Generic Exception 일반적인 상황의 예외처리 */
public final class CryptoException extends Exception {
	/** 예외 객체 생성 */
	public CryptoException() {
		super();
	}
	/*
	 * 예외 사유 메시지를 갖는 예외 객체 생성
	 * @param message 예외 상황 메시지
	 */
    public CryptoException(final String message) {
        // The message is handed to Exception unchanged and comes back through getMessage.
        super(message);
    }

}
