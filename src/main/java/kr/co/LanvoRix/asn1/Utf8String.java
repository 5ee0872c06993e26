package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * UTF8String(Tag:0x0C) ASN.1 타입을 지원하기 위한 Utf8String 클래스
 */
public final class Utf8String extends Asn1Element
{
	private String value;
	
	public Utf8String()
	{
		tag = Asn1Tag.UTF8_STRING;
	}
	
	/**
	 * 입력된 InputStream에서 데이터를 읽어 갖고있을 데이터를 재설정한다.
	 * 3바이트 UTF-8 시작 바이트(1110xxxx)가 있으면 UTF-8로, 없으면 기본 문자셋으로 해석한다.
	 * @param in 읽어들일 데이터가 담긴 InputStream
	 * @param len 읽을 데이터의 길이
	 * @throws IOException 입력에 실패한 경우 발생
	 */
	@Override
	protected final void decodeContent(InputStream in, int len) throws IOException
	{
		byte[] data = new byte[len];
		ByteUtils.readFully(data, in);
		
		int i=0;
		boolean hasUtf8LeadByte = false;
		// Looks only for a 3-byte lead byte (1110xxxx); text with only 2-byte or 4-byte sequences
		// is read with the default charset.
		while(!hasUtf8LeadByte && (i < len))
		{
			if((data[i] & 0xF0) == 0xE0)
				hasUtf8LeadByte = true;
			i++;
		}
		
		if(hasUtf8LeadByte)
			value = new String(data, "UTF8");
		else
			value = new String(data);
	}

	/**
	 * 출력 스트림에 이 클래스 내의 값을 DER 인코딩하여 전송
	 * @param out 인코딩 결과가 전송될 대상 OutputStream
	 * @throws IOException IO 에러 발생 시
	 */
	@Override
	protected final void encode(OutputStream out) throws IOException
	{
		// Always encodes as UTF-8, whichever charset decodeContent used.
		out.write(value.getBytes("UTF8"));
	}

	/**
	 * 이 클래스가 값을 가지는 요소인경우 그 값을 반환한다.
	 * @return 이 클래스가 가지는 값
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
		return super.toString() + " :: " + "\"" + value + "\""; 
	}
}
