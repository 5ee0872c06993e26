package kr.co.LanvoRix.crypto.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Byte Arrays and Streams Utilities 유틸 함수.
 *
 */
public final class ByteUtils {

	/** 두 바이트열의 일치 여부를 판단함.
	 @param a byte array.
	 @param b byte array.
	 @return 두 바이트열이 같은 값인 경우, true. Otherwise, false. */
	public static boolean equalBytes(byte[] a, byte[] b) {
		// Arrays of different lengths are unequal without comparing any bytes. A null argument
		// throws NullPointerException.
		if (a.length != b.length) return false;

		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) return false;
		}
		return true;
	}


	/** 바이트 배열을 복사함.
        @param org   복사할 데이터가 놓인 바이트열
        @param orgOffset  사용하지 않음 (항상 0부터 복사)
        @param cpLen 복사할 데이터의 길이
        @return 복사된 바이트 배열 */
	public static byte[] copyBytes(byte[] org, int orgOffset, int cpLen) {
		byte[] dest = new byte[cpLen];
		// A cpLen larger than org throws IndexOutOfBoundsException.
		System.arraycopy(org, 0, dest, 0, cpLen);
		return dest;
	}


	/** 바이트 배열의 앞부분을 0으로 채움.
        @param s   대상되는 바이트 배열
        @param fillData  사용하지 않음
        @param sOffset   사용하지 않음 (항상 0부터 채움)
	@param doLength  fill 할 byte 수 */
	public static void fillZero(byte[] s, byte fillData, int sOffset, int doLength) {
		for (int i = 0; i < doLength; i++) {
			s[i] = 0;
		}
	}

	/** 바이트 배열을 문자열로 반환 (AA:BB:CC 형식)
       @param fullString   바이트열이 놓인 바이트 배열
       @param stringOffset 사용하지 않음 (항상 0부터 읽음)
       @param length  byte 길이
	 @return 입력된 바이트를 hex로 표시한 String */
	public static String toString(byte[] fullString, int stringOffset, int length) {
		// The length is clamped to the array, so an oversized request just returns the whole
		// array.
		if(fullString.length < length) {
			length = fullString.length;
		}

		StringBuffer sb = new StringBuffer(length*2);
		String charStr = null;
		boolean first = true;

		for (int i = 0; i < length; i++) {
			if (first)	first = false;
			else sb.append(":");

			StringBuffer tmpB = new StringBuffer(2);

			byte b = fullString[i];
			// Masking before the shift avoids sign extension. The byte 0xAB gives nibbles 10 and
			// 11, printed as "AB".
			int hiNib = (b & 0xf0) >> 4;
			int loNib = (b & 0x0f);

			// Adding 48 gives '0'..'9', and 65-10 maps 10..15 to 'A'..'F'.
			tmpB.append(new Character((char)(hiNib>9?hiNib+65-10:hiNib+48)));
			tmpB.append(new Character((char)(loNib>9?loNib+65-10:loNib+48)));
			charStr = tmpB.toString();
			sb.append(charStr);
		}
		return sb.toString();
	}

	/** InputStream에서 바이트 배열 크기만큼 읽음.
	 @param buffer 스트림으로부터 읽은 데이터가 위치할 바이트열
	 @param is 입력 스트림
	 @throws IOException 스트림 읽기 도중 오류가 발생하거나 바이트 배열을 채우기 전에 스트림이 끝난 경우 */
	public static void readFully(byte[] buffer, InputStream is) throws IOException {
		int offset = 0;
		int offsetLength = buffer.length;
		int result = 0;

		do {
			// read may return fewer bytes than requested, so the loop continues until the buffer
			// is full.
			result = is.read(buffer, offset, offsetLength);
			if (result < 0) {
				// End of stream before the buffer is full throws EOFException with the missing
				// byte count. An empty buffer ends after one read of length zero.
				if (offsetLength > 0) {
					throw new EOFException("스트림이 " + offsetLength + "바이트 모자람");
				}
				return;
			}
			offset += result;
			offsetLength -= result;
		} while (offsetLength > 0);
	}
}
