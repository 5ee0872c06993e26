/*
 * Lazy singleton that loads a native library once and exposes two static native methods.
 */
package app.jni;

import java.awt.Component;

import app.debug.DebugLog;

public final class NpCryptLib
{
	private static String libPath   = null;
	
	private static NpCryptLib instance = null;
		
	private NpCryptLib()
	{
		System.load(libPath);
	}
		
	public static NpCryptLib getInstance(String m_jni_file_path)
	{
		if(instance == null)
		{
		    // Only the first path is kept, and the constructor below loads it; later calls ignore
		    // their argument.
		    libPath = m_jni_file_path;
		    
			DebugLog.log("JNIINCA", "m_jni_file_path : " + libPath);
						
			instance = new NpCryptLib();
		}
		
		return instance;
	}
	
    public final static native int n(String lanvorixLibPath);
	
	public final static native int b(Component bt);
}
