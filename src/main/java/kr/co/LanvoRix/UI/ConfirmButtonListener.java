/*
 * Hides and disposes the dialog, then joins the four PIN fields in order and hands the result to a
 * HandshakeThread. That thread runs separately instead of on the event thread.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 확인(OK) 버튼을 눌렀을 때 입력한 인증번호(Password)로 처리 스레드를 시작하는 클래스
 */
final class ConfirmButtonListener implements ActionListener {
  private ApprovalNumberDialog dialog;
  
  ConfirmButtonListener(ApprovalNumberDialog dialog) {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
    dialog.dispose();
    new Thread(new HandshakeThread(dialog.pkiService, dialog.pinField1.getText() + dialog.pinField2.getText() + dialog.pinField3.getText() + dialog.pinField4.getText())).start();
  }
}
