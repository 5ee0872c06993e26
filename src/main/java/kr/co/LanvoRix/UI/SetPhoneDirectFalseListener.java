/*
 * Action listener that calls setPhoneDirect(false) on the dialog held in the PC dialog's THIS
 * field each time it fires; SetPhoneDirectTrueListener sets the opposite value.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetPhoneDirectFalseListener implements ActionListener {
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
    SetPhoneDirectFalseListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.THIS.setPhoneDirect(false);
    }
}
