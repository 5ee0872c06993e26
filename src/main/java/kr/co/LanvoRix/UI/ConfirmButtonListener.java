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
    HandshakeThread hst = new HandshakeThread(dialog.pkiService, (new StringBuilder(String.valueOf(dialog.pinField1.getText()))).append(dialog.pinField2.getText()).append(dialog.pinField3.getText()).append(dialog.pinField4.getText()).toString());
    Thread th = new Thread(hst);
    th.start();
  }
}
