package kr.co.LanvoRix.asn1;

/**
 * PKCS 및 X.509 인증서 데이터를 파싱하기 위해 필요한 ASN.1 원소들의 TAG 값과 이름을 
 * 상수값들로 정의하고 있는 클래스.<br> 
 * newElement() 함수를 통해 ASN.1 Tag를 이용하여 해당 타입별 대응 Asn1Element의 하위 클래스의 인스턴스를 생성하여 반환한다.<br>
 * Context-Specific 클래스의 태그는 CONTEXT_SPECIFIC 상수로 제공한다.
 */
public final class Asn1Tag
{
	/**
	 * Shared universal-class instances: elements assign them directly, so changing a field here
	 * changes it for every element of that type.
	 */
	public static final Asn1Tag BOOLEAN = new Asn1Tag(0, 0x01, "BOOLEAN");
	public static final Asn1Tag INTEGER = new Asn1Tag(0, 0x02, "INTEGER");
	public static final Asn1Tag BIT_STRING = new Asn1Tag(0, 0x03, "BIT STRING");
	public static final Asn1Tag OCTET_STRING = new Asn1Tag(0, 0x04, "OCTET STRING");
	public static final Asn1Tag NULL = new Asn1Tag(0, 0x05, "NULL");
	public static final Asn1Tag OBJECT_IDENTIFIER = new Asn1Tag(0, 0x06, "OBJECT IDENTIFIER");
	public static final Asn1Tag ENUMERATED = new Asn1Tag(0, 0x0A, "ENUMERATED");
	public static final Asn1Tag SEQUENCE = new Asn1Tag(0, 0x10, "SEQUENCE");
	public static final Asn1Tag SET = new Asn1Tag(0, 0x11, "SET");
	public static final Asn1Tag UTF8_STRING = new Asn1Tag(0, 0x0C, "UTF8String");
	public static final Asn1Tag PRINTABLE_STRING = new Asn1Tag(0, 0x13, "PrintableString");
	public static final Asn1Tag IA5_STRING = new Asn1Tag(0, 0x16, "IA5String");
	public static final Asn1Tag UTC_TIME = new Asn1Tag(0, 0x17, "UTCTime");
	public static final Asn1Tag VISIBLE_STRING = new Asn1Tag(0, 0x1A, "VisibleString");
	public static final Asn1Tag BMP_STRING = new Asn1Tag(0, 0x1E, "BMPString");
	public static final Asn1Tag T61_STRING = new Asn1Tag(0, 0x14, "T61String");
	/**
	 * 0x80 is the context-specific class bits; newElement compares tagClass against this value.
	 */
	public static final Asn1Tag CONTEXT_SPECIFIC = new Asn1Tag(0x80, 0x80, "CONTEXT-SPECIFIC");
	
	/**
	 * Holds the class already in bit position (0x00, 0x40, 0x80, 0xC0), so writeElement can OR it
	 * straight into the identifier octet.
	 */
	public int tagClass;
	public int tagNumber;
	public String tagName;
	
	/**
	 * 생성자로 필드를 초기화 하는 함수.
	 * @param tagClass
	 * @param tagNumber
	 * @param tagName
	 */
	public Asn1Tag(int tagClass, int tagNumber, String tagName)
	{
		this.tagNumber = tagNumber;
		this.tagName = tagName;
		this.tagClass = tagClass;
	}
	
	/**
	 * 입력된 Tag값(tag)에 따라 해당 Type을 나타내는 객체 인스턴스를 반환하는 Factory 함수.
	 * @param tag - ASN.1 타입의 태그 값
	 * @return Tag에 대응되는 원소 클래스의 인스턴스, 지원되지 않는 타입이면 null
	 */
	static Asn1Element newElement(Asn1Tag tag)
	{
		Asn1Element element = null;
		// Any context-specific tag becomes a ContextSpecificElement, whatever its number; the
		// number is written into the element's own Asn1Tag copy.
		if(tag.tagClass == CONTEXT_SPECIFIC.tagClass)
		{
			element = new ContextSpecificElement();
			element.tag.tagNumber = tag.tagNumber;
		}
		else
		{
			// Application and private classes are not told apart from universal here; the type is
			// picked by tag number alone.
			switch(tag.tagNumber)
			{
			// ASN.1 Universal Type
			case 0x01: element = new BooleanValue(); break;
			case 0x02: element = new IntegerValue(); break;
			case 0x03: element = new BitString(); break;
			case 0x04: element = new OctetString(); break;
			case 0x05: element = new NullValue(); break;
			case 0x06: element = new ObjectIdentifier(); break;
			case 0x0A: element = new Enumerated(); break;
			case 0x10: element = new SequenceValue(); break;
			case 0x11: element = new SetElement(); break;
			case 0x0C: element = new Utf8String(); break;
			case 0x13: element = new PrintableString(); break;
			case 0x14: element = new T61String(); break;
			case 0x16: element = new Ia5String(); break;
			case 0x17: element = new UtcTime(); break;
			case 0x1A: element = new VisibleString(); break;
			case 0x1E: element = new BmpString(); break;
			// Unknown numbers return null, which Asn1Codec.decode turns into a CryptoException.
			default: break;
			}
		}
		
		return element;
	}
}
