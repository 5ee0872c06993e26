package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * ENUMERATED(Tag:0x0A) ASN.1 타입을 지원하기 위한 Enumerated 클래스
 */
public final class Enumerated extends Asn1Element
{
	private int value = 0;
	
	public Enumerated()
	{
		tag = Asn1Tag.ENUMERATED;
	}
	
	/**
	 * 입력된 InputStream에서 데이터를 읽어 갖고있을 데이터를 재설정한다.
	 * @param in 읽어들일 데이터가 담긴 InputStream
	 * @param len 읽을 데이터의 길이
	 * @throws IOException 입력에 실패한 경우 발생
	 * @throws CryptoException 길이가 4바이트를 넘는 경우 발생
	 */
	@Override
	protected final void decodeContent(InputStream in, int len) throws IOException, CryptoException
	{
		// At most 4 content bytes so the value fits an int; bytes are read big-endian without sign
		// extension, so a single 0xFF gives 255.
		if(len >= 5)
			throw new CryptoException("Enumerated는 Word를 넘지 않음");
		
		value = 0;
		for(int i=0 ; i < len ; i++)
			value = value << 8 | in.read() & 0xFF;
	}
	
	/**
	 * 출력 스트림에 이 클래스 내의 값을 DER 인코딩하여 전송
	 * @param out 인코딩 결과가 전송될 대상 OutputStream
	 * @throws IOException IO 에러 발생 시
	 */
	@Override
	protected final void encode(OutputStream out) throws IOException
	{
		int val = value;
		byte out_b;
		
		// Writes the low byte first, for the reversing stream, until the rest is all 0 or all 1
		// sign bits.
		do
		{
			out.write(val);
			out_b = (byte)val;
			val >>= 8;
		}while(val != 0 && val != -1);
		
		// Adds a 0x00 or 0xFF byte when the top byte's sign bit disagrees with the value. Example:
		// 128 writes 0x80 then 0x00, which reads 0x00 0x80.
		if((val == 0 && out_b < 0) || (val == -1 && out_b >= 0))
			out.write(val);
	}
	
	/**
	 * 이 클래스가 값을 가지는 요소인경우 그 값을 반환한다.
	 * @return 이 클래스가 가지는 값
	 */
	@Override
	public final Object getValue()
	{
		return new Integer(value);
	}
	
	/**
	 * 이 클래스에 저장된 데이터와 Tag 정보를 출력한다.
	 */
	@Override
	public final String toString()
	{
		return super.toString() + " :: " + value;
	}
}
