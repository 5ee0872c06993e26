package kr.co.LanvoRix.asn1;

/**
 * SET(Tag:0x11) ASN.1 타입을 지원하기 위한 SetElement 클래스로 ConstructedElement 클래스를 상속받는다.<br>
 */
public final class SetElement extends ConstructedElement
{
	public SetElement()
	{
		this.tag = Asn1Tag.SET;
		// Constructed even with no children, so an empty SET still gets the 0x20 bit when encoded.
		this.constructed = true;
	}

	/**
	 * 이 클래스에 저장된 데이터와 Tag 정보를 출력한다.
	 */
	@Override
	public final String toString()
	{
		return super.toString() + " :: " + childCount + " Sub-Elements";
	}
}
