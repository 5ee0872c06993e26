/*
 * Key listener for the last phone-number field: once it holds four characters and the middle field
 * at least three, Next is enabled and focus moves to the certificate password.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PhoneNum3KeyListener extends KeyAdapter {

  private UBIKeyTranxPhoneDlg dialog;

  PhoneNum3KeyListener(UBIKeyTranxPhoneDlg dlg) {
    super();

    dialog = dlg;
  }

  @Override
  public final void keyReleased(KeyEvent key) {
    if (dialog.jTxPhoneNum3.getText().length() == 4) {
      if (dialog.jTxPhoneNum2.getText().length() >= 3) {
        dialog.jBTNext.setEnabled(true);
        dialog.jTxCertPassword.requestFocus();
      }
    }
    else {
      dialog.jBTNext.setEnabled(false);
    }
  }
}
