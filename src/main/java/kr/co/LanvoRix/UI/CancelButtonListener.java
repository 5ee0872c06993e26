package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 취소(Cancel) 버튼을 눌렀을 때 다이얼로그를 닫고 종료 처리를 요청하는 클래스
 */
final class CancelButtonListener implements ActionListener {
  private ApprovalNumberDialog dialog;
  
  CancelButtonListener(ApprovalNumberDialog dialog) {
    this.dialog = dialog;
  }
  
  /**
   * Unlike the confirm path, no handshake thread is started here. The dialog is disposed and only
   * the close is reported.
   */
  public final void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
    dialog.dispose();
    dialog.pkiService.dialogUI.onClose();
  }
}
