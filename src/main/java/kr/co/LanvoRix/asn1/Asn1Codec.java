package kr.co.LanvoRix.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.exception.CryptoException;
import lombok.SneakyThrows;

/**
 * ASN.1 DER 데이터의 디코딩 및 인코딩을 수행하는 클래스. <br>
 * 인스턴스는 ObjectIdTable에서 OID 에 대한 Alias 항목으로 사용된다.
 */
public class Asn1Codec
{
	/**
	 * Cached hash of the OID, so ObjectIdTable lookups can compare ints before calling equals on
	 * the strings.
	 */
	public int oidHash = 0;
	String oid;
	public String name;
	public String shortName;
	
	/**
	 * OID(OBJECT IDENTIFIER) 값에 대해 Alias를 지원하기 위한 생성자 함수
	 * @param tbl 이 항목이 등록되는 ObjectIdTable 객체
	 * @param oid Alias를 등록할 OID값
	 * @param name 해당 OID값에 대해 등록할 기다란 Alias 문자열
	 * @param shortName 해당 OID값에 대해 등록할 짧은 Alias 문자열
	 */
	public Asn1Codec(ObjectIdTable tbl, String oid, String name, String shortName)
	{
		this.oid = oid;
		this.name = name;
		this.shortName = shortName;
		oidHash = ObjectIdTable.hash(oid);
	}

	public Asn1Codec()
	{
	}
	
	/** 바이너리 배열에 인코딩된 DER 데이터를 디코딩하는 메소드. 디코딩하여 얻은 객체를 반환한다. 
	 * @param data - DER으로 인코딩된 바이너리 데이터
	 * @return 디코딩 결과 반환되는 디코딩된 객체 인스턴스
	 * @throws CryptoException - 디코딩 문제 발생시 발생
	 */
	public static Asn1Element decode(byte[] data)
	{
		return decode(new ByteArrayInputStream(data));
	}
	
	/**
	 * 입력 데이터 스트림으로부터 바이너리 데이터를 읽어 ASN.1 DER 포맷에 따른 디코딩을 수행하는 메소드. 
	 * 디코딩하여 얻은 객체를 반환한다.
	 * @param in - DER로 인코딩된 바이너리 데이터를 제공할 InputStream
	 * @return 디코딩 결과 반환되는 디코딩된 객체 인스턴스
	 * @throws CryptoException - 디코딩 문제 발생시 발생
	 */
	@SneakyThrows
	public static Asn1Element decode(InputStream in)
	{
		try
		{
			int tmp;
			int tagNumber;
			int len = 0;
			boolean constructed = false;
			// Bytes still unread before this element; encodedLength is this minus what remains
			// afterwards, so available() must report every unread byte, as ByteArrayInputStream
			// does.
			int start = in.available();
			short tagClass = 0;
			
			//---- Identifier Octet ----//
			tmp = in.read() & 0xFF;
			
			if((tmp & 0x20) > 0) // Tag Value의 6 번째 비트가 1인지 확인하여 Constructed 인지 판별
				constructed = true;
			
			// The top two bits give the class: 0x80 context-specific, 0xC0 private, 0x40
			// application, 0x00 universal.
			if((tmp & 0xC0) == 0x80) // 상위 2비트가 10이면 Context-Specific
				tagClass = (short) Asn1Tag.CONTEXT_SPECIFIC.tagClass;
			else if((tmp & 0xC0) == 0xC0) // 상위 2비트가 11이면 Private
				tagClass = 0xC0;   
			else if((tmp & 0xC0) == 0x40) // 상위 2비트가 01이면 Application
				tagClass = 0x40;
			else
				tagClass = 0;
			
			tagNumber = tmp & 0x1F;
			// High-tag form: base-128 groups, most significant first, continuing while the top bit
			// is set. Example: 0x81 0x01 gives (1 << 7) | 1 = 129.
			if(tagNumber == 0x1F) // 태그 번호가 30을 넘으면 뒤따르는 바이트에 7비트씩 기록되고, 마지막 바이트의 최상위 비트는 0
			{
				tagNumber = 0;
				do
				{
					tmp = in.read();
					tagNumber = (tagNumber << 7) | (tmp & 0x7F);
				}while(tmp > 0x7F);
			}
			
			//---- Length Octets ----//
			tmp = in.read() & 0xFF;
			
			// Long form: the low 7 bits count the length octets, at most 4 so the result fits an
			// int. Example: 0x82 0x01 0x00 gives 256.
			if(tmp > 0x7F) // 최상위 비트가 1이면 하위 7비트가 뒤따르는 길이 바이트 수
			{
				if(tmp == 0x80) // 1000 0000
					throw new CryptoException("Indefinte는 DER에서 지원되지 않음");
				
				int buf = tmp & 0x7F;
				if(buf > 4)
					throw new CryptoException("지원되지 않는 길이 바이트 수 : " + buf);
				while(--buf >= 0)
					len = (len << 8) | in.read() & 0xFF;
			}
			else
				len = tmp;
			
			// Rejects lengths beyond the remaining input before any buffer is allocated; a 4-byte
			// length with its top bit set becomes negative and is caught by len < 0.
			if(len < 0 || len > in.available())
				throw new CryptoException("ASN1 Decoding에 잘못된 길이 발생 : " + len);
			
			Asn1Tag tag = new Asn1Tag(tagClass, tagNumber, null);
			Asn1Element sle = Asn1Tag.newElement(tag);
			if(sle != null)
			{
				// Must be set before decodeContent, because ContextSpecificElement and OctetString
				// choose between parsing children and copying raw bytes from this flag.
				sle.constructed = constructed;
				sle.decodeContent(in, len);
				sle.encodedLength = start - in.available();
				return sle;
			}
			throw new CryptoException("입력된 DER데이터에 지원되지 않는 타입이 존재 : TagNumber("+ tagNumber + ")");
		}catch(CryptoException ex){
			// CryptoException from a nested element passes through unchanged; any other exception
			// is wrapped with its message only.
			throw ex;
		}catch(Exception e){
			throw new CryptoException("ASN1 Decoding 실패 : " + e.getMessage());
		}
	}
	
	/** 해당 객체와 하위 원소들을 ASN.1 DER 포맷으로 인코딩하여 반환
	 * @param root 인코딩할 객체
	 * @return DER 인코딩 결과
	 * @throws IOException 인코딩 중 IO 에러 발생시
	 */
	public static byte[] toDer(Asn1Element root) throws IOException 
	{
		// Every element writes its content, then length, then tag; toByteArray reverses the whole
		// buffer to give tag, length, value.
		ReversedOutputStream out = new ReversedOutputStream();
		writeElement(root, out);
		return out.toByteArray();
	}
	
	/**
	 * 원소의 값, 길이, 태그 순서로 ReversedOutputStream 인스턴스에 써준다.
	 * @param element 기록할 원소
	 * @param out 기록 대상 ReversedOutputStream
	 * @throws IOException 
	 */
	protected static void writeElement(Asn1Element element, OutputStream out) throws IOException
	{
		// 값 영역의 길이를 구하기 위해 기록 전 크기를 저장
		ReversedOutputStream rcv = (ReversedOutputStream) out;
		// out must be a ReversedOutputStream; any other stream fails this cast with
		// ClassCastException.
		int mark = rcv.size();
		
		element.encode(out);
		
		int terminalLen = rcv.size() - mark;
		
		///-----길이 Octet DER 포맷에 따라 기록-------
		if((terminalLen < 0) || (terminalLen > 127) )
		{
			// Big-endian length bytes with leading zeros dropped, after a 0x80 | count prefix.
			// Example: 300 gives 0x82 0x01 0x2C; the stream reverses the block, so it still reads
			// in order after the final flip.
			int count = 1;
			byte[] tb = new byte[5];
			for(int i = 3; i >= 0; i--)
			{
				byte b = (byte)(terminalLen >>> (i << 3)); // int형의 상위 8비트 부터 순차적으로 1바이트씩 추출
				if( (b != 0) || (count != 1) )
					tb[count++] = b;
			}
			tb[0] = (byte)(0x80 | (count-1)); // 첫번째 바이트는 0x80 과 길이 바이트 수를 OR 연산한 값
			out.write(tb, 0, count);
		}
		else
			out.write(terminalLen);
		
		///-----Tag Octet DER 포맷에 따라 기록------
		int tagNum = element.getTag().tagNumber;
		// Tag numbers above 30 put the 0x1F marker in the identifier octet and move the number
		// into extension bytes.
		if(tagNum > 30) 
			tagNum = 0x1F;
		int tag = tagNum; 

		if(element.constructed) // Constructed 여부 설정
			tag |= 0x20;
		
		tag |= element.getTag().tagClass;
		
		// Groups are written lowest first, with the top bit set on every group but the lowest.
		// Example: 129 writes 0x01 then 0x81, which reverses to 0x81 0x01.
		if(tagNum > 30)
		{
			// 태그 번호가 30을 넘으면 7비트씩 나누어 기록하고, 마지막을 제외한 바이트의 최상위 비트를 1로 설정
			int subTagNum = 0;
			int tagExt = element.getTag().tagNumber;
			while(tagExt != 0)
			{
				out.write((tagExt & 0x7F) | subTagNum);
				tagExt >>>= 7;
				subTagNum = 0x80;
			}
		}
		// Written last so that it comes first after the final reversal.
		out.write(tag);
	}
}
