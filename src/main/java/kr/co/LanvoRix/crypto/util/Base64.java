package kr.co.LanvoRix.crypto.util;

/**
 Base64 Decoding 기능.

 MIME Base64 Decoding 관련된 Routine을 제공함.
 */
public final class Base64 {

	/** Bas64 Character MAP */
	private static final byte[] codeMap
			= ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").getBytes();

	/** base64 문자(0~255)를 6비트 값으로 바꾸는 표
	 -1은 무시되는 문자, 64는 패딩 문자 '='
    */
	private static byte decodeTable[] =
			{
					/* 0 0x00 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 8 0x08 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 16 0x10 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 24 0x18 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 32 0x20 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 40 0x28 */	-1, -1, -1, 62, -1, -1, -1, 63,		// +, /
					/* 48 0x30 */	52, 53, 54, 55, 56, 57, 58, 59,		// 0, 1, 2, 3, 4, 5, 6, 7,
					/* 56 0x38 */	60, 61, -1, -1, -1, 64, -1, -1,		// 8, 9, '='
					/* 64 0x40 */	-1, 0, 1, 2, 3, 4, 5, 6,				// A, B, C, ...
					/* 72 0x48 */	7, 8, 9, 10, 11, 12, 13, 14,
					/* 80 0x50 */	15, 16, 17, 18, 19, 20, 21, 22,
					/* 88 0x58 */	23, 24, 25, -1, -1, -1, -1, -1,
					/* 96 0x60 */	-1, 26, 27, 28, 29, 30, 31, 32,
					/* 104 0x68 */	33, 34, 35, 36, 37, 38, 39, 40,
					/* 112 0x70 */	41, 42, 43, 44, 45, 46, 47, 48,
					/* 120 0x78 */	49, 50, 51, -1, -1, -1, -1, -1,
					/* 128 0x80 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 136 0x88 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 144 0x90 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 152 0x98 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 160 0xa0 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 168 0xa8 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 176 0xb0 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 184 0xb8 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 192 0xc0 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 200 0xc8 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 208 0xd0 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 216 0xd8 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 224 0xe0 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 232 0xe8 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 240 0xf0 */	-1, -1, -1, -1, -1, -1, -1, -1,
					/* 248 0xf8 */	-1, -1, -1, -1, -1, -1, -1, -1,
			};

	/** Base64 형식으로 된 인코딩 데이터 디코딩 함수
	 @param b   디코딩할 데이터가 놓인 바이트 배열
	 @return 디코딩된 데이터를 반환, 디코딩 실패 시 null  */
	public static byte[] decode(byte[] b) {
		byte[] tmp;
		int val = 0;
		int byteTri = 0;         // 4문자 단위로 모은 문자 수
		int padCount = 0;        // '=' 개수
		int retLength = 0;       // return된 데이터 길이
		int retOffset = 0;       // Ret Array Offset

		// Each 4 characters yield at most 3 bytes, minus one per trailing '='. For example, "QUI="
		// gives 2. Line breaks also count toward this figure, and the result is trimmed to
		// retOffset at the end.
		retLength = (b.length / 4) * 3; // Max....
		if (b.length > 0 && b[b.length - 1] == '=') retLength--;
		if (b.length > 1 && b[b.length - 2] == '=') retLength--;

		tmp = new byte[retLength];

		for (int i = 0; i < b.length; i++) {
			byte ch = 0;

			switch (b[i]) {
				case 10:     // 줄바꿈은 무시
					break;
				// CR is accepted only as part of CRLF. A lone CR makes the whole decode return
				// null.
				case 13:
					if (i + 1 < b.length && b[i + 1] == 10) i++;
					else return null;
					break;
				default:
					// The mask maps negative bytes to 128..255. All of those decode to -1 and are
					// skipped.
					ch = decodeTable[b[i] & 0xff];         //decode char를 얻어옴

					// Characters that decode to -1, such as spaces, are skipped without error.
					if (ch != -1) {
						if (ch == 64) {
							ch = 0;     // '='는 0으로 처리
							// '='는 최대 2개까지만 허용함.
							padCount++;
							if (padCount > 2) return null;
						} else {
							// Any data character after a '=' is rejected.
							if (padCount != 0) {    // data 도중 '=' 발견
								return null;
							}
						}
						// Four 6-bit values form 24 bits, which come out high byte first.
						val = (val << 6) | ch;
						byteTri++;

						if (byteTri == 4) {
							if (retOffset + (3 - padCount) > tmp.length) {
								return null;
							}
							tmp[retOffset++] = (byte) (val >> 16);
							// One '=' yields two bytes and two yield one byte. For example, "QQ=="
							// decodes to a single byte.
							if (padCount < 2) {         // '='가 2개이면 전혀 만들필요가 없음.
								tmp[retOffset++] = (byte) (val >> 8);
							}
							if (padCount <= 0) {        // '='가 없을 때만 세 번째 바이트 출력
								tmp[retOffset++] = (byte) val;
							}
							val = 0;
							byteTri = 0;
						}
					}
					break;
			}
		}

		// 결과 배열 생성
		byte[] ret = new byte[retOffset];

		System.arraycopy(tmp, 0, ret, 0, ret.length);
		// A trailing group of 1 to 3 characters causes a null return. Empty input returns an empty
		// array.
		if (byteTri != 0) {   // 4문자 단위로 끝나지 않으면 오류
			return null;
		}
		return ret;
	}
}
