/*
 * Calls the dialog's HDDPermission when a mouse button is released over the component, not on
 * press or click.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HddPermissionListener extends MouseAdapter {

  private UBIKeyTranxPhoneDlg dialog;

  HddPermissionListener(UBIKeyTranxPhoneDlg dlg) {
    super();

    dialog = dlg;
  }

  @Override
  public final void mouseReleased(MouseEvent evt) {
    dialog.HDDPermission();
  }
}
