/*
 * Privileged action whose run calls the phone dialog's RemovableSubMenuDoSomething and then
 * returns null, since no value is passed back to the caller.
 */
package kr.co.LanvoRix.UI;

import java.security.PrivilegedAction;

final class RemovableSubMenuDoSomethingAction implements PrivilegedAction {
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
    RemovableSubMenuDoSomethingAction(final UBIKeyTranxPhoneDlg owner) {
        this.owner = owner;
    }

    @Override
    public final Object run() {
        owner.RemovableSubMenuDoSomething();
        return null;
    }
}
