/*
 * Key listener that enables both buttons and the save item, then focuses Next, once the last
 * number part has four characters and the middle part at least three.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PhoneNumKeyListener extends KeyAdapter {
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
    PhoneNumKeyListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        if (owner.jTxPhoneNum3.getText().length() == 4) {
            // last part complete; the middle part is checked below
        } else {
            owner.jButton.setEnabled(false);
            owner.jBtNext.setEnabled(false);
            owner.jSaveMenuItem.setEnabled(false);
            // A last part that is not exactly four characters long disables everything and stops.
            return;
        }

        if (owner.jTxPhoneNum2.getText().length() < 3) {
            // A short middle part returns without changing the enabled state.
            return;
        }

        owner.jButton.setEnabled(true);
        owner.jBtNext.setEnabled(true);
        owner.jBtNext.requestFocus();
        owner.jSaveMenuItem.setEnabled(true);
    }
}
