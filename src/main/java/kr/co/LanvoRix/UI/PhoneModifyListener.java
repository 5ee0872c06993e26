/*
 * Action listener that calls onClose on the PC dialog, then sends carrier, prefix and the middle
 * and last number parts to ubiKeyMgr.tranx2PhoneModify.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneModifyListener implements ActionListener {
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
    PhoneModifyListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.onClose();
        // getSelectedObjects()[0] expects a selected prefix; with none the array is empty and
        // indexing it throws.
        owner.ubiKeyMgr.tranx2PhoneModify(owner.jCBTelco.getSelectedItem()
                .toString(), owner.jCBPhoneNum1.getSelectedObjects()[0]
                .toString(), owner.jTxPhoneNum2.getText(),
                owner.jTxPhoneNum3.getText());
    }
}
