/*
 * Shows a new AboutDialog on each action, built from the dialog's THIS reference and that object's
 * ubiKeyMgr.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneServiceInfoListener implements ActionListener {

  private UBIKeyTranxPhoneDlg dialog;

  PhoneServiceInfoListener(UBIKeyTranxPhoneDlg dlg) {
    dialog = dlg;
  }

  public final void actionPerformed(ActionEvent evt) {

    AboutDialog dlg = new AboutDialog(dialog.THIS,
        dialog.THIS.ubiKeyMgr);
    dlg.setVisible(true);
  }
}
