/*
 * Action listener that calls the PC dialog's onClose for every action event, the same forwarding
 * that CancelListener does.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
    /**
     *  The owner.
     */
    private UBIKeyTranxPCDlg owner;

    /**
     * Creates an instance.
     * 
     * @param owner the owner
     */
    ExitListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.onClose();
    }
}
