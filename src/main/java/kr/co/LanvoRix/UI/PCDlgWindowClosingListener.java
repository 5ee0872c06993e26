/*
 * Window listener that routes the PC dialog's close-box request to its onClose, so closing the
 * window takes the same path as the cancel and exit listeners.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PCDlgWindowClosingListener extends WindowAdapter {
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
    PCDlgWindowClosingListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        owner.onClose();
    }
}
