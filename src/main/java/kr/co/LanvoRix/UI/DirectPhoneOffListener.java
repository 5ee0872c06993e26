/*
 * Turns the dialog's direct-phone mode off by calling setPhoneDirect(false) through its THIS field
 * on each action.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DirectPhoneOffListener implements ActionListener {

  private UBIKeyTranxPhoneDlg dialog;

  DirectPhoneOffListener(UBIKeyTranxPhoneDlg dlg) {
    dialog = dlg;
  }

  public final void actionPerformed(ActionEvent evt) {

    dialog.THIS.setPhoneDirect(false);
  }
}
