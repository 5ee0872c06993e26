package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * BMPString(30) ASN.1 타입을 지원하기 위한 BmpString 클래스
 */
public final class BmpString extends Asn1Element
{
	/** 문자열의 값을 저장하고 있는 객체 */
	private String value;
	
	public BmpString()
	{
		tag = Asn1Tag.BMP_STRING;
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
		StringBuffer buf = new StringBuffer();
		
		ByteUtils.readFully(data, in);
		
		// Two bytes per char, big-endian: 0x00 0x41 gives 'A'. An odd length makes data[i+1] run
		// past the array, and decode reports it as a CryptoException.
		for(int i=0 ; i < len ; i+=2)
		{
			int d = ((data[i] & 0xFF) << 8) + (data[i+1] & 0xFF);
			buf.append((char)d);
		}
		value = buf.toString();
	}
	
	/**
	 * 출력 스트림에 이 클래스 내의 값을 DER 인코딩하여 전송
	 * @param out 인코딩 결과가 전송될 대상 OutputStream
	 * @throws IOException IO 에러 발생 시
	 */
	@Override
	protected final void encode(OutputStream out) throws IOException
	{
		// Inverse of decodeContent: high byte then low byte of each UTF-16 unit, so a surrogate
		// pair becomes four bytes.
		char[] tmp = value.toCharArray();
		byte[] data = new byte[tmp.length << 1];
		
		for(int i=0 ; i < tmp.length ; i++)
		{
			data[i<<1] = (byte)(tmp[i] >> 8);
			data[(i<<1)+1] = (byte)tmp[i];
		}
		out.write(data);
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
	
	/**
	 * 이 클래스에 저장된 데이터와 Tag 정보를 출력한다.
	 */
	@Override
	public final String toString()
	{
		return super.toString() + " :: \"" + value + "\"";
	}
}
