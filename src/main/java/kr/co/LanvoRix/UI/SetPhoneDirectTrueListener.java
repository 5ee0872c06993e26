/*
 * Action listener that calls setPhoneDirect(true) on the dialog held in the PC dialog's THIS field
 * each time it fires; SetPhoneDirectFalseListener sets the opposite value.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetPhoneDirectTrueListener implements ActionListener {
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
    SetPhoneDirectTrueListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.THIS.setPhoneDirect(true);
    }
}
