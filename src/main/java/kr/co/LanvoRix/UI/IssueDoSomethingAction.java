/*
 * Privileged action whose run calls the phone dialog's IssueDoSomething and returns null, because
 * the privileged call has no value to hand back.
 */
package kr.co.LanvoRix.UI;

import java.security.PrivilegedAction;

final class IssueDoSomethingAction implements PrivilegedAction {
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
    IssueDoSomethingAction(final UBIKeyTranxPhoneDlg owner) {
        this.owner = owner;
    }

    @Override
    public final Object run() {
        owner.IssueDoSomething();
        return null;
    }
}
