package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.exception.CryptoException;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * OCTET STRING(Tag:0x04) ASN.1 타입을 지원하기 위한 OctetString 클래스
 */
public final class OctetString extends ConstructedElement
{
	private byte[] value;
	
	public OctetString()
	{
		tag = Asn1Tag.OCTET_STRING;
	}
	
	/**
	 * 생성자 함수. 주어진 배열의 앞에서부터 len 바이트를 값으로 복사한다.
	 * @param data 값으로 사용할 데이터
	 * @param offset 사용되지 않음
	 * @param len 복사할 길이
	 */
	public OctetString(byte[] data, int offset, int len)
	{
		this();
		value = new byte[len];
		System.arraycopy(data, 0, value, 0, len);
		// Cleared so that encode writes value as raw content.
		constructed = false;
	}
	
	/**
	 * 입력된 InputStream에서 데이터를 읽어 갖고있을 데이터를 재설정한다.
	 * @param in 읽어들일 데이터가 담긴 InputStream
	 * @param len 읽을 데이터의 길이
	 * @throws IOException 입력에 실패한 경우 발생
	 * @throws CryptoException 하위 원소 파싱에 실패한 경우 발생
	 */
	@Override
	protected final void decodeContent(InputStream in, int len) throws IOException, CryptoException
	{
		// The constructed bit from the identifier octet selects child parsing; otherwise the
		// content is copied as raw bytes.
		if(constructed)
			super.decodeContent(in, len);
		else
		{
			if( len < 0 )
				throw new IOException("ASN1.1 Decode에 잘못된 길이 발생 : " + len);
			
			value = new byte[len];
			ByteUtils.readFully(value, in);
			constructed = false;
		}
	}
	
	/**
	 * 출력 스트림에 이 클래스 내의 값을 DER 인코딩하여 전송
	 * @param out 인코딩 결과가 전송될 대상 OutputStream
	 * @throws IOException IO 에러 발생 시
	 */
	@Override
	protected final void encode(OutputStream out) throws IOException
	{
		// Raw bytes take precedence; children are encoded only while value is null.
		if(value != null)
			out.write(value);
		else // Constructed 형태로 디코딩된 경우 하위 원소들을 인코딩
			super.encode(out);
	}
	
	/**
	 * 이 클래스가 값을 가지는 요소인경우 그 값을 반환한다.
	 * @return 이 클래스가 가지는 값
	 */
	@Override
	public final Object getValue()
	{
		// null for the constructed form; its children are reached through getChild.
		return value;
	}
	
	/**
	 * 이 클래스에 저장된 데이터와 Tag 정보를 출력한다.
	 */
	@Override
	public final String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		
		if(constructed)
		{
			if(childCount > 0)
				buf.append(childCount + " 개의 요소");
		}
		else if(value != null)
		{
			// At most the first 5 bytes are shown, with " ~ " when more follow.
			int len = 5;
			buf.append(" :: " + value.length + " bytes >> " + ByteUtils.toString(value, 0, len));
			if(value.length > len)
				buf.append(" ~ ");
		}
		return buf.toString();
	}
}
