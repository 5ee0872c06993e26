package kr.co.LanvoRix.session;

import java.security.PrivilegedAction;

final class PrivilegedInvoker implements PrivilegedAction {
  private SecureSession target;

  PrivilegedInvoker(SecureSession target) {
    this.target = target;
  }

  /**
   * Runs SecureSession.startSession on the target and always returns null.
   */
  public final Object run() {
    SecureSession.startSession(target);
    return null;
  }
}
