/*
 * Forwards each action event to the dialog's CertFilePermission method, keeping only the dialog
 * reference it was built with.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CertFilePermissionListener implements ActionListener {

  private UBIKeyTranxPhoneDlg dialog;

  CertFilePermissionListener(UBIKeyTranxPhoneDlg dlg) {
    dialog = dlg;
  }

  public final void actionPerformed(ActionEvent evt) {
    dialog.CertFilePermission();
  }
}
