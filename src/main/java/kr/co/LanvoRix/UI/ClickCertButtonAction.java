/*
 * Swing action that presses the approval dialog's OK button from code, so a key binding can reuse
 * that button's listeners.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClickCertButtonAction extends AbstractAction {
    /**
     * The Owner.
     */
    private ApprovalNumberDialog owner;

    /**
     * @param owner
     *            Owner dialog.
     */
    ClickCertButtonAction(final ApprovalNumberDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // doClick fires the button's own action listeners.
        owner.okButton.doClick();
    }
}
