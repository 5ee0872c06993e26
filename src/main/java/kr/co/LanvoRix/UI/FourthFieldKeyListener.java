package kr.co.LanvoRix.UI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 비밀번호의 네번째 파트가 변경될 때마다 자동으로 확인(OK)버튼으로 포커스가 이동되도록 처리하는 클래스
 */
final class FourthFieldKeyListener extends KeyAdapter {
  private ApprovalNumberDialog dialog;
  
  FourthFieldKeyListener(ApprovalNumberDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void keyReleased(KeyEvent e) {
    // OK is enabled only when every field holds exactly four characters. A field with five
    // characters keeps it disabled.
    if (dialog.pinField1.getText().length() == 4 && dialog.pinField2.getText().length() == 4 && dialog.pinField3.getText().length() == 4 && dialog.pinField4.getText().length() == 4) {
      dialog.okButton.setEnabled(true);
    } else {
      dialog.okButton.setEnabled(false);
    } 
    // 버튼을 켠 뒤에 포커스를 옮긴다: 꺼진 버튼은 포커스를 받지 않는다
    if (dialog.pinField4.getText().length() > 3)
      dialog.okButton.requestFocus(); 
  }
}
