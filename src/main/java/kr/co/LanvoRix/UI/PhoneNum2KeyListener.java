/*
 * Key listener for the middle phone-number field that moves focus on once the field holds four
 * characters, and enables Next when the last field holds four as well.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PhoneNum2KeyListener extends KeyAdapter {

  private UBIKeyTranxPhoneDlg dialog;

  PhoneNum2KeyListener(UBIKeyTranxPhoneDlg dlg) {
    super();

    dialog = dlg;
  }

  @Override
  public final void keyReleased(KeyEvent key) {
    if (dialog.jTxPhoneNum2.getText().length() == 4) {
      if (dialog.jTxPhoneNum3.getText().length() == 4) {
        dialog.jBTNext.setEnabled(true);
      }
      dialog.jTxPhoneNum3.requestFocus();
    }
    else {
      // Any other length, such as three while the user is still typing, disables Next.
      dialog.jBTNext.setEnabled(false);
    }
  }
}
