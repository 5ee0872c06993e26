package kr.co.LanvoRix.UI;

import java.security.PrivilegedAction;

/**
 * Privileged action that calls doSomething on the phone dialog.
 */
final class DoSomethingAction implements PrivilegedAction {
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
    DoSomethingAction(final UBIKeyTranxPhoneDlg owner) {
        this.owner = owner;
    }

    @Override
    public final Object run() {
        owner.doSomething();
        // There is no result to pass back, so null is returned.
        return null;
    }
}
