/*
 * Inside a privileged action, reads the OS name and version, the user name and home, and the
 * ProgramFiles, ProgramW6432 and UserProfile variables into a new SystemInfo. It also sets wow64
 * from the environment, prints the OS name and returns the SystemInfo.
 */
package kr.co.LanvoRix.config;

import java.security.PrivilegedAction;
import java.util.Map.Entry;
import java.util.Set;

final class SystemInfoCollector implements PrivilegedAction {
  /**
   * The config argument is not kept or used.
   */
  SystemInfoCollector(EnvironmentConfig config) {}
  
  public final Object run()
  {
    SystemInfo info = new SystemInfo();
    
    info.osName = System.getProperty("os.name");
    info.osVersion = System.getProperty("os.version");
    // System.getenv returns null for an unset variable, so these three fields can be null.
    info.programFiles = System.getenv("ProgramFiles");
    info.programW6432 = System.getenv("ProgramW6432");
    info.userHome = System.getProperty("user.home");
    info.userName = System.getProperty("user.name");
    info.userProfile = System.getenv("UserProfile");
    info.wow64 = false;
    
    Set<Entry<String, String>> entrySet = System.getenv().entrySet();
    
    // A 32-bit process on 64-bit Windows has PROCESSOR_ARCHITEW6432 set
    for (Entry<String, String> entry : entrySet) 
    {
      if (entry.getKey().toString().equals("PROCESSOR_ARCHITEW6432")) {
        info.wow64 = true;
      }
    }
    
    System.out.println(info.osName);
    return info;
  }
}
