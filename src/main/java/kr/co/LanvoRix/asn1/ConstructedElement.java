package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * 하위 원소를 가지는 ASN.1 타입 지원을 위한 ConstructedElement 추상 클래스<br>
 * Sub-Node를 가지는 트리 구조의 다른 클래스를 만들기 위한 공통 클래스 이며 addChild()를 통해 Sub-Node를 추가한다.<br>
 * 본 클래스를 상속받는 하위 클래스로 SetElement, ContextSpecificElement, OctetString 등이 있다.<br>
 */
public abstract class ConstructedElement extends Asn1Element
{
	/**
	 * Starts with 7 slots and doubles when full: 7, 14, 28.
	 */
	Asn1Element[] children = new Asn1Element[7];
	int childCount;
	
	/**
	 * Sub-Node로 Asn1Element 클래스 객체를 추가하는 함수. <br>
	 * Constructed를 true로 바꾼다.
	 * @param child Sub-Node로 추가할 Asn1Element 클래스 객체
	 */
	public final void addChild(Asn1Element child)
	{
		constructed = true;
		insertChild(child, childCount);
	}
	
	/**
	 * 새로운 Sub-Node(Asn1Element 클래스 객체)를 주어진 인덱스에 삽입하는 함수.
	 * @param child Sub-Node로 추가할 Asn1Element 클래스 객체
	 * @param index 삽입할 위치의 인덱스
	 */
	private synchronized void insertChild(Asn1Element child, int index)
	{
		if(childCount >= children.length)
		{
			Asn1Element[] tmp = children; 
			children = new Asn1Element[children.length << 1];
			System.arraycopy(tmp, 0, children, 0, tmp.length);
		}
		
		// Shifts the tail right by one to open the slot at index.
		if(index != childCount)
			System.arraycopy(children, index, children, index+1, childCount-index);
		children[index] = child;
		childCount++;
		constructed = true;
	}

	/**
	 * 입력된 InputStream에서 하위 원소들을 읽어 Sub-Node로 추가한다.
	 * @param in 읽어들일 데이터가 담긴 InputStream
	 * @param len 읽을 데이터의 길이
	 * @throws IOException 입력에 실패한 경우 발생
	 * @throws CryptoException - 길이가 음수이거나 하위 원소 파싱에 실패한 경우 발생
	 */
	@Override
	protected void decodeContent(InputStream in, int len) throws IOException, CryptoException
	{
		constructed = true;
		// A zero length adds no children but still marks the element constructed.
		if( len < 0 )
			throw new CryptoException("길이가 0 이하(INDEFINITE)는 DER가 아님");

		// Sub-Node load
		for( int i = 0 ; i < len ; )
		{
			// Each child reads its own tag, length and content; the loop advances by the child's
			// encodedLength until len bytes are used.
			Asn1Element e = Asn1Codec.decode(in);
			addChild(e);
			i += e.encodedLength;
		}
	}

	/**
	 * 출력 스트림에 하위 원소들을 역순으로 DER 인코딩하여 전송
	 * @param out 인코딩 결과가 전송될 대상 OutputStream
	 * @throws IOException IO 에러 발생 시
	 */
	@Override
	protected void encode(OutputStream out) throws IOException
	{
		// Children go in last to first because the stream reverses everything, which puts the
		// first child first in the output.
		for( int i = childCount - 1 ; i >= 0 ; i-- )
		{
			Asn1Codec.writeElement(children[i], out);
		}
	}

	/**
	 * 이 클래스 하위에 있는 Sub-Node의 갯수를 반환한다.
	 * @return 이 클래스의 Sub-Node 갯수
	 */
	@Override
	public final int getChildCount()
	{
		return childCount;
	}
	
	/**
	 * 지정한 Index의 하위 원소를 반환하는 함수.
	 * @param index - 조회하고 싶어하는 하위 원소의 순차 인덱스.
	 * @return 지정된 인덱스 순서에 해당 하는 하위 원소 객체.
	 * @throws CryptoException - 인덱스가 하위 원소 개수 이상인 경우 발생.
	 */
	@Override
	public final Asn1Element getChild(int index) throws CryptoException
	{
		// A negative index is not checked here and fails on the array access with
		// ArrayIndexOutOfBoundsException.
		if( index >= childCount )
			throw new CryptoException("하위 원소 인덱스 초과 : " + index);
		
		return children[index];
	}
	
	/**
	 * Sub-Node 배열을 반환한다.
	 * @return Sub-Node 배열
	 */
	@Override
	public Object getValue()
	{
		// Returns the internal array itself, including null slots past childCount.
		return children;
	}
}
