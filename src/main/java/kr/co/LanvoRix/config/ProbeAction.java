/*
 * As a privileged action, calls EnvironmentConfig.loadDirectories and then applyBaseDir on the
 * owner with its baseDir, and returns an empty string.
 */
package kr.co.LanvoRix.config;

import java.security.PrivilegedAction;

final class ProbeAction implements PrivilegedAction {
  private EnvironmentConfig owner;
  
  ProbeAction(EnvironmentConfig owner) {
    this.owner = owner;
  }
  
  public final Object run() {
    EnvironmentConfig.loadDirectories(this.owner, this.owner.baseDir);
    EnvironmentConfig.applyBaseDir(this.owner, this.owner.baseDir);
    return "";
  }
}
