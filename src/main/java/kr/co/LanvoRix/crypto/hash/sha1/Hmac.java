package kr.co.LanvoRix.crypto.hash.sha1;

import kr.co.LanvoRix.crypto.exception.CryptoError;

/**
  키 값을 이용한 해쉬값 생성기
*/
public final class Hmac {
	private int blockSize;    //블록 크기 (byte)
	private byte[] key;       //키
	private Sha1Digest digest;  //다이제스트 생성기

	private byte[] innerPad;  //패딩 데이터 (내부)
	private byte[] outerPad;  //패딩 데이터 (외부)

	public Hmac() {
		digest = new Sha1Digest();

		// The HMAC block size is 64 bytes. Keys longer than this are hashed first.
		blockSize = 64;

		innerPad = new byte[blockSize];
		outerPad = new byte[blockSize];
	}

	/**
	  키 설정
	  @param key    키 값
	  @throws CryptoError  키 값이 null인 경우
	 */
	public final void setKey(byte[] key) throws CryptoError {
		if(key == null) {
			throw new CryptoError("Null-Key가 입력되었습니다.");
		}

		// A fresh zero-filled buffer means shorter keys are right-padded with zeros to 64 bytes.
		this.key = new byte[blockSize];

		byte[] keyBytes;
		digest.init();

		// Only keys longer than the block are replaced by their digest. A key of exactly 64 bytes
		// is used as is.
		if(key.length > blockSize) keyBytes = Sha1Digest.digest(key);
		else keyBytes = key;

		System.arraycopy(keyBytes, 0, this.key, 0, keyBytes.length);
		for (int i = 0; i < blockSize; i++) {
			// These are the HMAC inner (0x36) and outer (0x5c) pad constants, XORed byte by byte
			// with the padded key.
			innerPad[i] = (byte) (0x36 ^ this.key[i]);
			outerPad[i] = (byte) (0x5c ^ this.key[i]);
		}
		// The inner pad is fed in right away, so update() can be called immediately after setKey.
		restartInner();
	}

	/** 내부 구조적으로 필요한 초기화 작업 수행
	  다이제스트를 초기화하고 내부 패딩을 입력함.
	*/
	private void restartInner() {
		digest.init();
		digest.update(innerPad, 0, innerPad.length);
	}

	/**
        입력 데이터 설정
	@param in      입력 데이터
        @param offset   사용하지 않음 (항상 0부터 읽음)
	@param len      데이터의 길이
        */
	public final void update(byte[] in, int offset, int len) {
		digest.update(in, 0, len);
	}

	/**
	  MAC 값 생성
	  @param out  MAC 값이 놓일 바이트 배열
	  @param offset  사용하지 않음 (항상 0부터 기록함)
	  @throws CryptoError   동작이 불가능한 조건일 경우
	 */
	public final void doFinal(byte[] out, int offset)
			throws CryptoError {
		// This is the inner hash, H(ipad || data). The outer hash below is computed over opad
		// followed by this result.
		byte[] temp = digest.digest();
		digest.update(outerPad, 0, outerPad.length);
		digest.update(temp, 0, temp.length);
		digest.doFinal(out, 0);
		// re-init digest
		restartInner();
	}

	/**
	 입력된 데이터에 대해 MAC값을 생성 (static method)
	 @param key 키
	 @param plainText 입력 데이터
	 @return 생성된 MAC값
	 @throws CryptoError 키 값이 null인 경우
	  */
	public static byte[] computeHmac(byte[] key, byte[] plainText) throws CryptoError {
		// This repeats the steps of doFinal but returns the MAC as a new array.
		Hmac hmac = new Hmac();
		hmac.setKey(key);
		hmac.update(plainText, 0, plainText.length);
		byte[] temp = hmac.digest.digest();
		hmac.digest.update(hmac.outerPad, 0, hmac.outerPad.length);
		hmac.digest.update(temp, 0, temp.length);
		byte[] macValue = hmac.digest.digest();
		hmac.restartInner();
		return macValue;
	}
}
