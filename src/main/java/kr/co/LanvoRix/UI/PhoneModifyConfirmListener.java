/*
 * Action listener that closes the PC dialog and then passes the selected carrier, prefix and the
 * two typed number parts to ubiKeyMgr.tranx2PhoneModify.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneModifyConfirmListener implements ActionListener {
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
    PhoneModifyConfirmListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.onClose();
        // Fields are read after onClose, so they must still hold their values; an empty prefix
        // selection makes index 0 throw.
        owner.ubiKeyMgr.tranx2PhoneModify(owner.jCBTelco.getSelectedItem()
                .toString(), owner.jCBPhoneNum1.getSelectedObjects()[0]
                .toString(), owner.jTxPhoneNum2.getText(),
                owner.jTxPhoneNum3.getText());
    }
}
