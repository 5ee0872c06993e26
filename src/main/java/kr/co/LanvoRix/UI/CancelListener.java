/*
 * Action listener that forwards every action event it receives to the owning PC dialog's onClose,
 * so the same close path can be attached to any button.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    /**
     * The owner.
     */
    private UBIKeyTranxPCDlg owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            the owner
     */
    CancelListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.onClose();
    }
}
