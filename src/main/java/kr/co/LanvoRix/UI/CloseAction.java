/*
 * Swing action that closes the dialog by calling onClose through the dialog's THIS field.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction extends AbstractAction {

  private UBIKeyTranxPhoneDlg dialog;

  CloseAction(UBIKeyTranxPhoneDlg dlg) {
    super();

    dialog = dlg;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.THIS.onClose();
  }
}
