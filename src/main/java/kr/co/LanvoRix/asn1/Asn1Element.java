package kr.co.LanvoRix.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * X.509 DER(Distinguished Encoding Rule) 데이터의 파싱과 생성을 지원하기 위해
 * ASN.1 Object Notation을 따르는 데이터의 종류별 클래스 구현을 위한 기초 클래스.
 */
public abstract class Asn1Element
{
	/**
	 * 해당 객체가 다수의 하위 원소를 가지는 형태의 객체(Constructed Object)인지를
	 * 정의하는 변수.
	 */
	public boolean constructed = false;
	
	/**
	 * ASN.1 Notation에서 해당 Object의 Tag 명칭과 Tag 값을 알려주는 Tag 클래스 인스턴스.
	 */
	protected Asn1Tag tag;
	
	/**
	 * 디코딩 시 해당 객체가 입력 스트림에서 차지한 DER 인코딩 총 길이.
	 */
	protected int encodedLength;
	
	/**
	 * 입력 스트림에서 바이너리 데이터를 읽어 각 클래스 종류별의 객체로 파싱하는 작업을 
	 * 구현하는 함수. 각 클래스 종류 별 Construct 되지 않은 객체는 그 데이터의 총 길이를 이용하여
	 * 그 바이너리들을 있는 그대로 값 영역에 복사해주면 된다.<br>
	 * 입력에 실패한 경우 IOException 예외가 발생 한다. 하지만 예외가 발생되었을 때 객체 내부의 
	 * 파싱된 결과는 일관성을 보장하지 않는다. 즉, 예외처리된 객체는 사용하지 말라는 것.
	 * 
	 * @param input - 바이너리가 전달되는 입력 스트림.
	 * @param length - 해당 객체에서 추출해야하는 바이너리 길이.
	 * @throws IOException 파싱 과정에서 입력 에러가 발생된 경우.
	 * @throws CryptoException - 파싱 과정에서 기타 문제 발생시
	 */
	protected abstract void decodeContent(InputStream input, int length) throws IOException, CryptoException;
	
	/**
	 * 객체를 나타내는 데이터를 외부 전달 및 저장을 위해 바이너리화하는 작업으로 각 클래스 종류별로 
	 * DER 인코딩을 정의하는 함수. 각 클래스의 값을 바로 출력 스트림에 쓰는 함수이므로 외부에서 
	 * 직접 호출하는 함수는 아니며 Asn1Codec.toDer()를 통해 객체의 인코딩을 수행 한다.<br>
	 * <br>
	 * 출력에 실패한 경우 IOException 예외가 발생 한다.
	 * 
	 * @param out - 인코딩 결과가 출력될 출력 스트림
	 * @throws IOException 출력 과정에서 예외가 발생된 경우
	 */
	protected abstract void encode(OutputStream out) throws IOException;
	
	/**
	 * DER 인코딩 수행을 위한 공통 함수로 객체의 현재 값을 바탕으로 바이너리 데이터화 하여 반환하는 함수.
	 * @return 현재 객체를 나타내는 인코딩 된 바이너리 데이터.
	 * @throws CryptoException - 인코딩 중 IO 에러 발생시
	 */
	public final byte[] getEncoded() throws CryptoException
	{
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			OutputStream out = byteArrayOutputStream;
			// toDer builds the full tag, length and value; an IOException becomes a
			// CryptoException without its cause.
			out.write( Asn1Codec.toDer(this) );
			out.flush();
		} catch (IOException e1) {
			throw new CryptoException("DER 생성 중 IO 에러 발생");
		}
		
		return byteArrayOutputStream.toByteArray();
	}
	
	/**
	 * 해당 객체가 지닌 Tag 정보를 가져오는 함수
	 * @return 해당 객체의 Tag 정보를 지닌 클래스 인스턴스
	 */
	public final Asn1Tag getTag()
	{
		return tag;
	}
	
	/**
	 * 해당 객체가 하위 원소를 가진 경우 그 원소의 갯수를 반환하는 함수.<br>
	 * 하위 원소를 가지는 타입에서만 재정의되어 사용이 가능 하다.
	 * @return 하위 원소 개수
	 * @throws CryptoException - 해당 객체가 하위 원소를 가진 객체가 아닌 경우 발생
	 */
	public int getChildCount() throws CryptoException
	{
		// Default for leaf types; ConstructedElement overrides this and getChild.
		throw new CryptoException("하위 원소를 가지고 있지 않은 타입 : " + tag.tagName);
	}
	
	/**
	 * 해당 객체가 하위 원소를 가진 경우 지정한 Index의 하위 원소를 반환하는 함수.<br>
	 * 하위 원소를 가지는 타입에서만 재정의되어 사용이 가능 하다.
	 * @param index - 조회하고 싶어하는 하위 원소의 순차 인덱스.
	 * @return 지정된 인덱스 순서에 해당 하는 하위 원소 객체.
	 * @throws CryptoException - 해당 객체가 하위 원소를 가진 객체가 아닌 경우 발생.
	 */
	public Asn1Element getChild(int index) throws CryptoException
	{
		throw new CryptoException("하위 원소를 가지고 있지 않은 타입 : " + tag.tagName);
	}
	
	/**
	 * 해당 객체가 값을 가지는 요소인 경우 그 값을 Object로 변환하여 반환하는 함수.<br>
	 * 각 클래스 상속 타입별 형변환 가능한 타입으로 반환.
	 * @return 해당 객체가 가지는 값
	 */
	public abstract Object getValue();
	
	/**
	 * 해당 객체의 Tag를 Context-Specific [0] 으로 재설정하는 함수. 인자 값은 사용되지 않는다.
	 * @param tag - 사용되지 않음
	 */
	public final void resetTag( int tag )
	{
		// Class 0x80 comes from CONTEXT_SPECIFIC.tagNumber, which has the same value as its
		// tagClass; the tag number is always 0.
		this.tag = new Asn1Tag(Asn1Tag.CONTEXT_SPECIFIC.tagNumber, 0, "");
	}
	
	/**
	 * 이 클래스 내에 저장된 데이터와 Tag 정보를 출력하는 함수.
	 */
	@Override
	public String toString()
	{
		// new String(null) throws NullPointerException, so every tag that reaches here needs a
		// non-null name.
		String s = new String(tag.tagName);
		if(constructed)
			s += "<Constructed>";
		return s;
	}
}
