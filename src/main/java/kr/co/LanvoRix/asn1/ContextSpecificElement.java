package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.exception.CryptoException;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * Context-Specific 태그를 가진 원소를 지원하기 위한 ContextSpecificElement 클래스.<br>
 * 디코딩 시 constructed가 true 이면 하위 원소들을 Sub-Node로 가지는 EXPLICIT 형태로,
 * false 이면 내용 바이트를 그대로 값으로 가지는 IMPLICIT 형태로 처리한다.
 */
public final class ContextSpecificElement extends ConstructedElement
{
	/** Context-Specifc로 Implicit한 Object 인지 구분하기 위한 변수 */
	private boolean isImplicit = false;
	/** Implicit 형태일 때 내용 바이트를 저장하기 위한 멤버변수 */	
	private byte[] value;
	
	public ContextSpecificElement()
	{
		// Context-Specific Class로 태그를 지정 (상위 2비트가 10)
		this.tag = new Asn1Tag(Asn1Tag.CONTEXT_SPECIFIC.tagClass, Asn1Tag.CONTEXT_SPECIFIC.tagNumber, Asn1Tag.CONTEXT_SPECIFIC.tagName); 
	}
	
	/**
	 * 입력된 InputStream에서 데이터를 읽어 갖고있을 데이터를 재설정한다.
	 * @param in 읽어들일 데이터가 담긴 InputStream
	 * @param len 읽을 데이터의 길이
	 * @throws IOException 입력에 실패한 경우 발생
	 * @throws CryptoException - 하위 원소 파싱에 실패한 경우 발생
	 */
	@Override
	protected final void decodeContent(InputStream in, int len) throws IOException, CryptoException
	{
		// The constructed bit from the identifier octet decides the form: EXPLICIT parses
		// children, IMPLICIT keeps the raw bytes.
		if(constructed)
			// Sub Element Node insertion for Explicit Type
			super.decodeContent(in, len);
		else
		{
			// Implicit Type
			value = new byte[len];
			ByteUtils.readFully(value, in);
			isImplicit = true;
		}
	}
	
	/**
	 * DER 형식으로 이 클래스의 데이터를 출력 스트림에 전송한다.<br>
	 * 값을 가진 경우 Constructed가 아니면 그 값을 그대로 출력하고, Constructed이면 아무것도 출력하지 않는다.
	 * 값이 없는 경우 하위 원소들을 인코딩하여 출력한다.
	 * @param out 인코딩 결과가 전송될 대상 OutputStream
	 * @throws IOException OutputStream에 데이터를 쓰는 과정에서 예외가 발생한 경우.
	 */
	@Override
	protected final void encode(OutputStream out) throws IOException
	{
		// Raw bytes take precedence over children; if value is set and constructed is true, the
		// content is empty.
		if(this.value != null)
		{
			// Implicit
			if(!constructed)
				out.write(this.value);
		}
		else // Explicit
		{
			super.encode(out);
		}
	}

	@Override
	public final Object getValue()
	{
		// One child is returned directly, none gives the raw bytes (null if there are none), and
		// several give the whole internal array.
		if(childCount == 1)
			return children[0]; // 하위 원소가 하나이면 그 원소를 반환
		else if(childCount == 0) // byte[] 형태로 값을 가지는 필드인 경우
			return value;
		else
			return children;
	}
	
	/**
	 * 이 클래스에 저장된 데이터와 Tag 정보를 출력한다.
	 */
	@Override
	public final String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append("[" + tag.tagNumber + "] ");
		buf.append(isImplicit ? "IMPLICIT" : "EXPLICIT");
		return buf.toString();
	}
}
