package kr.co.LanvoRix.crypto.hash.sha1;

import kr.co.LanvoRix.crypto.exception.CryptoError;

public abstract class Digest {

    public int digestSize;     //다이제스트 크기
	public int blockSize;      //블록 크기

    /** 다이제스트 생성에 사용할 데이터 입력
        @param in   데이터가 입력될 바이트 배열
        @param offset  데이터가 위치한 배열의 시작 위치
        @param len     데이터의 길이 (byte) */
	public abstract void update(byte[] in, int offset, int len);

	/** 입력받은 모든 데이터에 대해 다이제스트를 생성함
        @param out     생성된 다이제스트가 놓일 바이트 배열
	@param offset  생성된 다이제스트가 놓일 배열의 시작 위치
	@throws CryptoError 동작이 불가능한 조건일 경우 */
	public abstract void doFinal(byte[] out, int offset) throws CryptoError;

    /** 현재 입력받은 데이터에 대한 다이제스트를 반환함
	@return 다이제스트 값 */
	public final byte[] digest() {
		// The output size comes from digestSize. Subclasses must set it before digest() is called,
		// and a zero value yields an empty array.
		byte[] out = new byte[digestSize];

		try {
			doFinal(out, 0);
		} catch(CryptoError e) {
		}
		return out;
	}
}
