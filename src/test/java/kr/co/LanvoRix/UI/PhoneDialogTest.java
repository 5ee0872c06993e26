/*
 * Runs LanvoRixManager.tranx2Phone on its own page thread, then checks the certificate table built
 * from the base directory and that Next with a wrong password brings up the password error.
 */
package kr.co.LanvoRix.UI;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

import kr.co.LanvoRix.LanvoRixManager;

public class PhoneDialogTest {
	// ubikey.basedir is example/ (pom.xml): its one certificate is listed, and a wrong password is refused
	@Test
	public void listsTheCertificatesOfTheBaseDirAndRefusesAWrongPassword() throws Exception {
		final LanvoRixManager manager = new LanvoRixManager();
		manager.setUBIKeyParam("CHANNELNAME", "DEMOCHANNEL");
		manager.setUBIKeyParam("CERT_COMPANY", "DREAMSECURE");
		Thread page = TransferTest.open(new Runnable() {
			public void run() {
				manager.tranx2Phone();
			}
		});
		// The dialog is found by polling the open windows, because tranx2Phone runs on the page
		// thread rather than on the test's thread.
		final UBIKeyTranxPhoneDlg dlg = Dialogs.waitFor(UBIKeyTranxPhoneDlg.class);
		JTable table = findTable(dlg);
		assertEquals(1, table.getRowCount());
		assertEquals("홍길동()0001234567890123", table.getValueAt(0, 1));
		assertEquals("금융결제원", table.getValueAt(0, 2));
		assertEquals("1.2.410.200005.1.1.1", table.getValueAt(0, 3));
		assertEquals("2027-12-12", table.getValueAt(0, 4));
		// The selection, phone number, password and click all run in one invokeAndWait on the
		// event thread, so the Next handler sees every value already set.
		Dialogs.onEdt(new Runnable() {
			public void run() {
				findTable(dlg).setRowSelectionInterval(0, 0);
				dlg.setTelnum("SKT", "010", "1234", "5678");
				dlg.jTxCertPassword.setText("wrong");
				dlg.jBTNext.doClick();
			}
		});
		Dialogs.waitMessage("패스워드가 틀립니다");
		Dialogs.onEdt(new Runnable() {
			public void run() {
				dlg.dispose();
			}
		});
		// Joins with a timeout, so the test still ends if the page thread never returns.
		page.join(10000);
	}

	/**
	 * Depth-first search of the component tree that returns the first JTable found, or null.
	 */
	static JTable findTable(java.awt.Container c) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JTable) {
				return (JTable) child;
			}
			if (child instanceof java.awt.Container) {
				JTable t = findTable((java.awt.Container) child);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
