/*
 * Opens the PC dialog through tranx2PC and clicks the third item of its third menu. It then checks
 * that the AboutDialog shows the version and is gone after one mouse click on its label.
 */
package kr.co.LanvoRix.UI;

import static kr.co.LanvoRix.UI.Dialogs.onEdt;
import static kr.co.LanvoRix.UI.Dialogs.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import kr.co.LanvoRix.LanvoRixManager;

public class ServiceInfoTest {
	// Help > 서비스 정보 of the PC dialog shows the version; a click closes it
	@Test
	public void showsTheVersionAndClosesOnAClick() throws Exception {
		final LanvoRixManager manager = TransferTest.manager();
		Thread page = TransferTest.open(new Runnable() {
			public void run() {
				manager.tranx2PC();
			}
		});
		final UBIKeyTranxPCDlg pc = waitFor(UBIKeyTranxPCDlg.class);
		assertTrue(pc.getJMenuBar().getMenu(2).getItem(2).getText().equals("서비스 정보"));
		// invokeLater rather than invokeAndWait: the item opens a modal dialog, and waiting on it
		// would hold the test until that dialog closed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pc.getJMenuBar().getMenu(2).getItem(2).doClick();
			}
		});
		final AboutDialog about = waitFor(AboutDialog.class);
		final JLabel label = (JLabel) about.getContentPane().getComponent(0);
		assertTrue(label.getText().contains(LanvoRixManager.JUBIKEYVERSION_STR));
		// The click is dispatched on the event thread inside invokeAndWait, so its effect has
		// happened by the time the isShowing check runs.
		onEdt(new Runnable() {
			public void run() {
				label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			}
		});
		assertFalse(about.isShowing());
		onEdt(new Runnable() {
			public void run() {
				pc.dispose();
			}
		});
		page.join(10000);
	}
}
