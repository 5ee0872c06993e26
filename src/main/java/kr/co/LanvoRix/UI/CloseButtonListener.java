/*
 * Button listener that calls the dialog's onClose on every action event and ignores the event's
 * details.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {

  private UBIKeyTranxPhoneDlg dialog;

  CloseButtonListener(UBIKeyTranxPhoneDlg dlg) {
    dialog = dlg;
  }

  public final void actionPerformed(ActionEvent evt) {
    dialog.onClose();
  }
}
