/*
 * Swing action that triggers the PC dialog's Next button from code, so a key binding runs the same
 * listeners as a mouse click.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClickNextButtonAction extends AbstractAction {
    /**
     * The Owner.
     */
    private UBIKeyTranxPCDlg owner;

    /**
     * @param owner
     *            Owner dialog.
     */
    ClickNextButtonAction(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.jBtNext.doClick();
    }
}
