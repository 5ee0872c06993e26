package kr.co.LanvoRix.asn1;

/**
 * OID(OBJECT IDENTIFIER)에 대한 Human readable name을 지원하기 위한 테이블로 OID를 이용하여 
 * 읽기 쉬운 Alias와 짧은 형태의 Alias를 사전에 등록하고 getName과 getAlias 함수로 OID에 대한 Alias를 조회.<br>
 */
public final class ObjectIdTable
{
	/**
	 * Static, so every ObjectIdTable instance reads and writes the same entries.
	 */
	private static Asn1Codec[] entries = new Asn1Codec[128];
	private static int size = 0;
	
	/**
	 * OID(OBJECT IDENTIFIER)에 대한 Long, Short Alias를 등록하는 함수.<br>
	 * 같은 OID가 이미 등록되어 있으면 무시한다.
	 * @param oid: 등록할 OID 값
	 * @param name: 등록할 Readable Name(Alias)
	 * @param shortName: 등록할 Short Alias Name
	 */
	public final synchronized void register(String oid, String name, String shortName)
	{
		if(oid == null) return;
		// Grows by 32 slots before inserting, so entries[size] is always in range.
		if(size >= entries.length) grow();
		
		// 중복된 값을 찾음
		boolean finded = false;
		int hash = hash(oid);
		for(int i=0 ; i < size ; i++)
		{
			// The int hash is a cheap first filter; equals decides the match.
			if(entries[i].oidHash == hash && entries[i].oid.equals(oid))
			{
				finded = true;
				break;
			}
		}
		if(finded) return;
		
		entries[size] = new Asn1Codec(this, oid, name, shortName);
		size++;
	}
	
	/**
	 * 이미 등록된 OID에 대해 등록된 Alias 중 긴 것을 획득하는 함수
	 * @param oid::등록된 OID 값
	 * @return 등록된 Alias 중 더 긴 것, 등록되지 않은 경우 null
	 */
	public final String getName(String oid)
	{
		int hash = hash( oid );
		for(int i=0 ; i < size ; i++)
		{
			if(entries[i].oidHash == hash && entries[i].oid.equals(oid))
			{
				// Returns the longer alias, or name on a tie; both aliases must be non-null.
				if(entries[i].name.length() >= entries[i].shortName.length())
					return entries[i].name;
				else
					return entries[i].shortName;
			}
		}
		return null;
	}

	/**
	 * 이미 등록된 OID에 대해 등록된 Short Alias를 획득하는 함수
	 * @param oid::등록된 OID 값
	 * @return 등록된 Short Alias
	 */
	public final String getAlias(String oid)
	{
		int hash = hash(oid);
		for(int i=0 ; i < size ; i++)
			if(entries[i].oidHash == hash && entries[i].oid.equals(oid))
				return entries[i].shortName;
		return null;
	}
	
	/**
	 * OID 문자열의 길이, 마지막 문자, '.'을 제외한 문자들의 합으로 해시값을 만든다.
	 */
	static int hash(String s)
	{
		// Example "1.2": 3 << 24, then '2' (50) << 16, then (49 + 50) * 21 = 2079 added. An empty
		// string throws StringIndexOutOfBoundsException at charAt(-1).
		int h = 0;
		h |= s.length() << 24;
		h |=  s.charAt(s.length()-1) << 16;
		for(int i=0 ; i < s.length() ; i++)
		{
			byte c = (byte) s.charAt(i);
			if(c != '.') h += c * 21;
		}
		return h;
	}
	
	private static synchronized void grow()
	{
		Asn1Codec[] tmp = new Asn1Codec[entries.length + 32];
		System.arraycopy(entries, 0, tmp, 0, entries.length);
		entries = tmp;
	}
}
