/*
 * Action listener that validates the typed phone number, then starts a new SecureSession for the
 * PC dialog configured with the full number, the carrier and that carrier's parameters from the
 * property manager.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import kr.co.LanvoRix.LanvoRixManager;
import kr.co.LanvoRix.UBIKeyParam;
import kr.co.LanvoRix.session.SecureSession;

final class PhoneRequestListener implements ActionListener {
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
    PhoneRequestListener(final UBIKeyTranxPCDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        UBIKeyParam param = null;
        // param stays null when none of the three branches matches, and that null is passed to
        // setParams below.
        if (owner.jCBTelco.getSelectedItem().toString() == "SKT") {
            param = LanvoRixManager.getPropertyMgr().getSktParam();
        } else if (owner.jCBTelco.getSelectedItem().toString() == "KT") {
            param = LanvoRixManager.getPropertyMgr().getKtParam();
        } else if (owner.jCBTelco.getSelectedItem().toString() == "LG U+") {
            param = LanvoRixManager.getPropertyMgr().getLguParam();
        }

        // The middle part needs at least three characters and the last at least four; on failure
        // the same message is shown, the faulty field gets focus, and no session is made.
        if (owner.jTxPhoneNum2.getText().length() < 3) {
            JOptionPane
                    .showMessageDialog(owner.THIS,
                            "휴대폰번호 오류입니다. 다시 입력하세요.", "안내",
                            JOptionPane.QUESTION_MESSAGE);
            owner.jTxPhoneNum2.requestFocus();
            return;
        } else if (owner.jTxPhoneNum3.getText().length() < 4) {
            JOptionPane
                    .showMessageDialog(owner.THIS,
                            "휴대폰번호 오류입니다. 다시 입력하세요.", "안내",
                            JOptionPane.QUESTION_MESSAGE);
            owner.jTxPhoneNum3.requestFocus();
            return;
        } else {
            owner.setEnableButton(false);
            // Each valid click replaces owner.netWorker with a fresh session instead of reusing
            // the previous one.
            owner.netWorker = new SecureSession(owner.ubiKeyMgr);
            owner.netWorker.setDialog(owner.THIS, owner.pkiDlg);
            // The number is the prefix plus both parts, e.g. "010" + "1234" + "5678" gives
            // "01012345678".
            String telcoPrefix = owner.jCBPhoneNum1
                    .getSelectedObjects()[0].toString();
            owner.netWorker.setPhoneNumber(telcoPrefix
                    + owner.jTxPhoneNum2.getText()
                    + owner.jTxPhoneNum3.getText());
            owner.netWorker.setTelCo(owner.jCBTelco
                    .getSelectedItem().toString());
            owner.netWorker.setParams(param);
            owner.netWorker.setSubscriberId("2");
            owner.netWorker.start();
        }
    }
}
