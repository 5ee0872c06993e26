/*
 * Privileged action that runs tranx2PhoneModifyOpen, which reads the carrier and number fields
 * that tranx2PhoneModify sets before calling it.
 */
package kr.co.LanvoRix;

import java.security.PrivilegedAction;

final class TranxPhoneModifyAction implements PrivilegedAction {

	private LanvoRixManager manager;
    TranxPhoneModifyAction(LanvoRixManager manager) {
        this.manager = manager;
    }

    public final Object run() {
    	manager.tranx2PhoneModifyOpen();
		return null;
	}
}
