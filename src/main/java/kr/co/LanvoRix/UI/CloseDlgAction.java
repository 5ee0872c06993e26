/*
 * Swing action that closes the PC dialog by calling onClose on the dialog referenced by its THIS
 * field.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDlgAction extends AbstractAction {
    /**
     * The Owner.
     */
    private UBIKeyTranxPCDlg owner;

    /**
     * @param owner
     *            Owner dialog.
     */
    CloseDlgAction(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.THIS.onClose();
    }
}
