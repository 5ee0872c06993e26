/*
 * Handles the window-closing event by calling onClose on the dialogUI held by the owner dialog's
 * pkiService.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowAdapter extends WindowAdapter {
	private ApprovalNumberDialog owner = null;
	
	CloseWindowAdapter(ApprovalNumberDialog owner_)
	{
		super();
		owner	= owner_;
	}
	
	@Override
	public final void windowClosing(WindowEvent event) {
		owner.pkiService.dialogUI.onClose();
	}
}
