/*
 * Swing action that presses the dialog's Next button in code, so that button's own listeners run
 * as if it had been clicked.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NextButtonClickAction extends AbstractAction {

  private UBIKeyTranxPhoneDlg dialog;

  NextButtonClickAction(UBIKeyTranxPhoneDlg dlg) {
    super();

    dialog = dlg;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.jBTNext.doClick();
  }
}
