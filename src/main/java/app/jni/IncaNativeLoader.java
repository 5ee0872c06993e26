/*
 * Loads a native library through the NpCryptLib singleton and returns the results of its native
 * calls; loadNpCrypt sets vendor to inca, so the inca branch runs.
 */
package app.jni;

import java.awt.Component;

public final class IncaNativeLoader
{
	// set by loadNpCrypt; protectComponent expects it to have been called first
	private String vendor;
	
	public final int loadNpCrypt(String lanvorixLibPath)
	{
		vendor = "inca";
		if (vendor.toLowerCase().trim().equals("inca") || vendor.equals("잉카"))
		{
			// The directory must end in a separator: /opt/lib/ gives /opt/lib/npkcryptjni.dll.
			NpCryptLib.getInstance(lanvorixLibPath + "npkcryptjni.dll");
			
			return NpCryptLib.n(lanvorixLibPath);
		}
		
		return 0;
	}
	
	public final int protectComponent(Component comp)
	{
		if (vendor.toLowerCase().trim().equals("inca") || vendor.equals("잉카"))
		{
			return NpCryptLib.b(comp);
		}
		
		return 0;
	}
}
