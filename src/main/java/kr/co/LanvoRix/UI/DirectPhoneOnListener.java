/*
 * Turns the dialog's direct-phone mode on by calling setPhoneDirect(true) through its THIS field
 * on each action.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DirectPhoneOnListener implements ActionListener {

  private UBIKeyTranxPhoneDlg dialog;

  DirectPhoneOnListener(UBIKeyTranxPhoneDlg dlg) {
    dialog = dlg;
  }

  public final void actionPerformed(ActionEvent evt) {

    dialog.THIS.setPhoneDirect(true);
  }
}
