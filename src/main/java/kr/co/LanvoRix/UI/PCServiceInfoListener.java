/*
 * Action listener that shows an about dialog for the PC dialog, built from the dialog referenced
 * by THIS and that dialog's ubiKeyMgr.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PCServiceInfoListener implements ActionListener {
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
    PCServiceInfoListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // A new dialog is created on every click.
        AboutDialog dlg = new AboutDialog(owner.THIS, owner.THIS.ubiKeyMgr);
        dlg.setVisible(true);
    }
}
