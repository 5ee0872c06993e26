/*
 * Key listener for the four approval-number fields that moves focus on from the first field once
 * it exceeds three characters and enables OK only when all four hold exactly four.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PinFieldKeyListener extends KeyAdapter {
    /**
     * Owner class reference.
     */
    private ApprovalNumberDialog owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            the owner
     */
    PinFieldKeyListener(final ApprovalNumberDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        if (owner.pinField1.getText().length() > 3) {
            owner.pinField2.requestFocus();
        }

        if (owner.pinField1.getText().length() == 4
                && owner.pinField2.getText().length() == 4
                && owner.pinField3.getText().length() == 4
                && owner.pinField4.getText().length() == 4) {
            owner.okButton.setEnabled(true);
        } else {
            // A field holding, for example, three characters keeps OK disabled.
            owner.okButton.setEnabled(false);
        }
    }
}
