package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * UTCTime(Tag:0x17) ASN.1 타입을 지원하기 위한 UtcTime 클래스
 */
public final class UtcTime extends Asn1Element
{
	private String value;
	/** YYMMDDhhmmss 값을 20YY년으로 해석하여 계산한 1970-01-01 00:00:00 기준 경과 초 */
	public long epochSeconds = 0;
	
	public UtcTime()
	{
		this.tag = Asn1Tag.UTC_TIME;
	}
	
	/**
	 * 입력된 InputStream에서 데이터를 읽어 갖고있을 데이터를 재설정한다.
	 * @param in 읽어들일 데이터가 담긴 InputStream
	 * @param len 읽을 데이터의 길이
	 * @throws IOException 입력에 실패한 경우 발생
	 */
	@Override
	protected final void decodeContent(InputStream in, int len) throws IOException
	{
		byte[] data = new byte[len];
		ByteUtils.readFully(data, in);
		value = new String(data);
		
		int year, month, days = 0, day, hour, min, sec;
		
		long dd = 0;
		byte value_byteArray[] = value.getBytes();
		
		// YY always maps to 2000 + YY. At least 12 leading digits are needed; shorter or non-digit
		// text throws, and decode reports it as a CryptoException.
		year = 2000 + Integer.parseInt(new String(value_byteArray, 0, 2)); // YY
		month = Integer.parseInt(new String(value_byteArray, 2, 2)); // MM
		
		// Leap days counted as year/4 - year/100 + year/400, minus the 492, 19 and 4 that fall
		// before 1970. Example: 2000 (March or later) gives 8 - 1 + 1 = 8.
		dd = (year - 1970) * 365L;
		if (month < 3)
			--year; // 1, 2월이면 그 해의 윤일은 아직 지나지 않았으므로 전년도까지의 윤년만 센다
		dd += (year / 4 - 492);
		dd -= (year / 100 - 19);
		dd += (year / 400 - 4);
		
		// 해당 월 이전까지의 누적 일수
		switch (month) {
		// Days before each month in a non-leap year; the leap day is already counted in the year
		// step above.
		case  1: days =   0; break;
		case  2: days =  31; break;
		case  3: days =  59; break;
		case  4: days =  90; break;
		case  5: days = 120; break;
		case  6: days = 151; break;
		case  7: days = 181; break;
		case  8: days = 212; break;
		case  9: days = 243; break;
		case 10: days = 273; break;
		case 11: days = 304; break;
		case 12: days = 334; break;
		default: break;
		}
		
		day = Integer.parseInt(new String(value_byteArray, 4, 2)); // DD
		
		// day - 1 because the first day of the month adds no full days.
		days += day - 1;
		dd += days;
		// Days become hours, then minutes, then seconds. Example "000101000000": 10957 days *
		// 86400 = 946684800. Any text after ss, such as a zone, is not read.
		dd *= 24L;
		hour = Integer.parseInt(new String(value_byteArray, 6, 2)); // hh
		dd += hour;
		dd *= 60L;
		min = Integer.parseInt(new String(value_byteArray, 8, 2)); // mm
		dd += min;
		dd *= 60L;
		sec = Integer.parseInt(new String(value_byteArray, 10, 2)); // ss
		dd += sec;
		epochSeconds = dd;
	}
	
	/**
	 * 이 클래스에 저장된 데이터와 Tag 정보를 출력한다.
	 */
	@Override
	public final String toString()
	{
		return super.toString() + " :: " + value;
	}
	
	/**
	 * 출력 스트림에 이 클래스 내의 값을 DER 인코딩하여 전송
	 * @param out 인코딩 결과가 전송될 대상 OutputStream
	 * @throws IOException IO 에러 발생 시
	 */
	@Override
	protected final void encode(OutputStream out) throws IOException
	{
		// Writes the original text back unchanged; epochSeconds plays no part in encoding.
		out.write(value.getBytes());
	}
	
	/**
	 * 이 클래스에 저장된 데이터를 반환한다.
	 * @return 클래스 내에 저장된 데이터
	 */
	@Override
	public final Object getValue()
	{
		return value;
	}
}
