/*
 * Window listener that hands the phone dialog's close-box request to its onClose, so the close box
 * and the dialog's other close paths share one method.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PhoneDlgWindowClosingListener extends WindowAdapter {
    /**
     * The owner.
     */
    private UBIKeyTranxPhoneDlg owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            the owner
     */
    PhoneDlgWindowClosingListener(final UBIKeyTranxPhoneDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        owner.onClose();
    }
}
