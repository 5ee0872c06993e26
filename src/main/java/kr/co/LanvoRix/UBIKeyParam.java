/*
 * Name and value pair stored in LanvoRixManager's parameter table, with a flag that only the
 * three-argument constructor sets.
 */
package kr.co.LanvoRix;

public class UBIKeyParam {
	private String name;
	String value;
	private boolean flag = false;
	
	
	public final boolean isFlag()
	{
		return flag;
	}


	public UBIKeyParam(String name, String value, boolean flag) {
		super();
		this.name = name;
		this.value = value;
		this.flag = flag;
	}
	
	public UBIKeyParam(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}
	
	public final String getName()
	{
		return this.name;
	}
	
	public final String getValue()
	{
		return this.value;
	}
	
	/**
	 * Leaves name and value null and flag false.
	 */
	public UBIKeyParam() {
	}

}
