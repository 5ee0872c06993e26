/*
 * Calls the dialog's RemovablePermission on each mouse click, meaning a press and release without
 * movement, over the listened component.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RemovablePermissionListener extends MouseAdapter {

  private UBIKeyTranxPhoneDlg dialog;

  RemovablePermissionListener(UBIKeyTranxPhoneDlg dlg) {
    super();

    dialog = dlg;
  }

  @Override
  public final void mouseClicked(MouseEvent evt) {
    dialog.RemovablePermission();
  }
}
