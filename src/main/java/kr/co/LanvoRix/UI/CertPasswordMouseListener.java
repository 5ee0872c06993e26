/*
 * On a click, opens an on-screen keypad bound to the dialog's certificate password field, storing
 * a fresh KeyPadValue on the dialog to receive the input.
 */
package kr.co.LanvoRix.UI;

import com.inca.keypad.awt.KeyPad;
import com.inca.keypad.awt.KeyPadException;
import com.inca.keypad.awt.KeyPadValue;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CertPasswordMouseListener extends MouseAdapter {

  private UBIKeyTranxPhoneDlg dialog;

  CertPasswordMouseListener(UBIKeyTranxPhoneDlg dlg) {
    super();
    dialog = dlg;
  }

  @Override
  public final void mouseClicked(MouseEvent evt) {
    KeyPad panKeypad;
    // The text field is disabled first, so entry has to go through the keypad; this method does
    // not re-enable it when the keypad fails.
    dialog.jTxCertPassword.setEnabled(false);
    try {
      dialog.keyProtectData = new KeyPadValue();
      panKeypad = new KeyPad(dialog.jTxCertPassword,
          (KeyPadValue) dialog.keyProtectData, 1, true);
      panKeypad.setVisible(true);
    }
    catch (KeyPadException e) {
      // Either failure clears the dialog's VIRTUALKEY_COMPANY before logging.
      dialog.VIRTUALKEY_COMPANY = null;
      System.out.println("INCA Keypad Exception : "
          + e.getCode() + ", " + e.getComment() + ".");
      e.printStackTrace();
    }
    catch (Exception e) {
      dialog.VIRTUALKEY_COMPANY = null;
      e.printStackTrace();
    }
  }
}
