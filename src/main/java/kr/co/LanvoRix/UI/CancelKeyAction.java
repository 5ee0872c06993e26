/*
 * A Swing action that, when fired, clicks the cancel button of the ApprovalNumberDialog it was
 * built with.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clicks the owner's cancel button
 */
final class CancelKeyAction extends AbstractAction {
	private ApprovalNumberDialog owner = null;
	
	CancelKeyAction(ApprovalNumberDialog dialog)
	{
		super();
		owner	= dialog;
	}
	
	public final void actionPerformed( ActionEvent e ){
		owner.jBtCancle.doClick();
	}
}
