/*
 * Prints [tag]message debug lines to standard output while enabled is true.
 */
package app.debug;

public final class DebugLog 
{
	private static boolean enabled 	= true;
	
	public static void log(Object obj, String msg) 
	{
		if (enabled) {
			System.out.println("["+(obj instanceof String ? obj : obj.getClass().getName()) + "]" + msg);
		}
	}
}
