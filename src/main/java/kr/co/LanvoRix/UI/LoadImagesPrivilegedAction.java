/*
 * Privileged action that makes the canvas load its images through doSomething and returns null as
 * its result.
 */
package kr.co.LanvoRix.UI;

import java.security.PrivilegedAction;

final class LoadImagesPrivilegedAction implements PrivilegedAction {

  private ProcessCanvas panel;

  LoadImagesPrivilegedAction(ProcessCanvas panel) {
    this.panel = panel;
  }

  public final Object run() {
    panel.doSomething();
    return null;
  }
}
