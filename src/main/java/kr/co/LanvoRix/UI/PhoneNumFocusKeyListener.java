/*
 * Key listener that enables Next, the other button and the save menu item only when both number
 * parts hold four characters, moving focus to the last part once the middle part is full.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PhoneNumFocusKeyListener extends KeyAdapter {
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
    PhoneNumFocusKeyListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        if (owner.jTxPhoneNum2.getText().length() == 4) {
            if (owner.jTxPhoneNum3.getText().length() == 4) {
                owner.jBtNext.setEnabled(true);
                owner.jButton.setEnabled(true);
                owner.jSaveMenuItem.setEnabled(true);
            }
            owner.jTxPhoneNum3.requestFocus();
        } else {
            // Any middle length other than four disables all three; for example "123" with "4567"
            // stays disabled.
            owner.jBtNext.setEnabled(false);
            owner.jButton.setEnabled(false);
            owner.jSaveMenuItem.setEnabled(false);
        }
    }
}
