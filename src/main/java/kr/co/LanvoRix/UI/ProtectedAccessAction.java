package kr.co.LanvoRix.UI;

import java.security.PrivilegedAction;

final class ProtectedAccessAction implements PrivilegedAction {

  private HandshakeThread controller;

  ProtectedAccessAction(HandshakeThread controller) {
    this.controller = controller;
  }

  /**
   * Runs the controller's work inside a privileged block and always returns null.
   */
  public final Object run() {
    // Runs the controller's privileged work through its doHandshake
    controller.doHandshake();
    return null;
  }
}
