/*
 * Closing the message dialog's window calls onClose on its worker's dialogUI. This listener
 * neither hides nor disposes the window itself.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 창을 닫을 때 발생되는 이벤트를 처리하는 <code>WindowCloseListener</code> 클래스
 */
final class WindowCloseListener extends WindowAdapter {
  private MessageDialog owner;
  
  WindowCloseListener(MessageDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void windowClosing(WindowEvent e) {
    this.owner.worker.dialogUI.onClose();
  }
}
