/*
 * End-to-end tests that save a certificate to a phone and fetch it back to the PC through the real
 * dialogs and SecureSession. A RelayStandIn started once for the class keeps its data in a
 * class-level temporary folder and publishes the approval number it issues for each phone number,
 * which the tests read in place of a phone. Each test calls a LanvoRixManager entry point on a
 * page thread through open, finds dialogs by polling windows and acts on them on the event thread.
 * Each test uses its own phone number, so relay entries keyed by number do not carry over between
 * tests.
 */
package kr.co.LanvoRix.UI;

import static kr.co.LanvoRix.UI.Dialogs.onEdt;
import static kr.co.LanvoRix.UI.Dialogs.type;
import static kr.co.LanvoRix.UI.Dialogs.waitFor;
import static kr.co.LanvoRix.UI.Dialogs.waitMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.inca.keypad.awt.KeyPad;

import kr.co.LanvoRix.LanvoRixManager;
import kr.co.LanvoRix.session.RelayStandIn;

/** Both transfers through the real dialogs and SecureSession, against the relay stand-in. */
public class TransferTest {
	static final String USER_DIR = "example/NPKI/yessign/USER/홍길동()0001234567890123/";

	@ClassRule
	public static TemporaryFolder storage = new TemporaryFolder();

	@BeforeClass
	public static void startRelay() throws Exception {
		// Started once for the class, so the relay and what it stores last through all tests here.
		new RelayStandIn(storage.getRoot()).start();
	}

	/**
	 * Gives a fresh manager on each call, with the same channel and certificate-company
	 * parameters.
	 */
	static LanvoRixManager manager() {
		LanvoRixManager manager = new LanvoRixManager();
		manager.setUBIKeyParam("CHANNELNAME", "DEMOCHANNEL");
		manager.setUBIKeyParam("CERT_COMPANY", "DREAMSECURE");
		return manager;
	}

	static Thread open(Runnable call) {
		// Waits until any TranxView from the previous flow has closed, so waitFor cannot pick up
		// an old dialog.
		Dialogs.waitClosed(TranxView.class);
		Thread page = new Thread(call);
		page.start();
		return page;
	}

	// the phone dialog, Next pressed for the listed certificate and the number 010-number2-number3
	static UBIKeyTranxPhoneDlg saveToPhone(LanvoRixManager manager, final boolean direct, final String number2, final String number3) {
		final LanvoRixManager m = manager;
		open(new Runnable() {
			public void run() {
				m.tranx2Phone();
			}
		});
		final UBIKeyTranxPhoneDlg dlg = waitFor(UBIKeyTranxPhoneDlg.class);
		onEdt(new Runnable() {
			public void run() {
				PhoneDialogTest.findTable(dlg).setRowSelectionInterval(0, 0);
				// direct chooses a direct connection rather than SMS; asksForSmsConsentFirst
				// passes false to reach the consent question.
				dlg.setPhoneDirect(direct);
				dlg.setTelnum("SKT", "010", number2, number3);
				// test1234! is the password that opens the sample key; PhoneDialogTest shows that
				// a different one is refused.
				dlg.jTxCertPassword.setText("test1234!");
				dlg.jBTNext.doClick();
			}
		});
		return dlg;
	}

	// tranx2PC on a thread (its result in result[0]); Next pressed for 010-number2-number3, direct connection
	static Thread requestOnPc(final LanvoRixManager manager, final int[] result, String number2, String number3) {
		Thread page = open(new Runnable() {
			public void run() {
				result[0] = manager.tranx2PC();
			}
		});
		final UBIKeyTranxPCDlg dlg = waitFor(UBIKeyTranxPCDlg.class);
		// The number fields go through type, so their key listeners see a release event, not just
		// new text.
		dlg.setPhoneDirect(true);
		type(dlg.jTxPhoneNum2, number2);
		type(dlg.jTxPhoneNum3, number3);
		onEdt(new Runnable() {
			public void run() {
				dlg.jBtNext.doClick();
			}
		});
		return page;
	}

	static void enterApprovalNumber(final String number) {
		final ApprovalNumberDialog dlg = waitFor(ApprovalNumberDialog.class);
		// The number is split 4/4/4/4 in field order, and each type call also fires the key
		// release that the fields listen for.
		type(dlg.pinField1, number.substring(0, 4));
		type(dlg.pinField2, number.substring(4, 8));
		type(dlg.pinField3, number.substring(8, 12));
		type(dlg.pinField4, number.substring(12, 16));
		onEdt(new Runnable() {
			public void run() {
				dlg.okButton.doClick();
			}
		});
	}

	static String approvalNumberOf(String phone) {
		// Polls for up to 300 × 100 ms = 30 s until the relay has issued a number for the phone,
		// then removes it, so a later request for the same phone waits for a fresh number.
		for (int i = 0; i < 300 && RelayStandIn.approvalNumbers.get(phone) == null; i++) {
			Dialogs.pause(100);
		}
		return RelayStandIn.approvalNumbers.remove(phone);
	}

	@Test
	public void savesACertificateToThePhoneAndReceivesItOnThePc() throws Exception {
		// First flow: save over a direct connection, confirm with the issued number and wait for
		// the saved message.
		saveToPhone(manager(), true, "1111", "0001");
		enterApprovalNumber(approvalNumberOf("01011110001"));
		waitMessage("인증서가 휴대폰에 저장 되었습니다");

		LanvoRixManager manager = manager();
		int[] result = new int[1];
		// Second flow on the same phone; the page thread is returned so its result can be read
		// after join.
		Thread page = requestOnPc(manager, result, "1111", "0001");
		enterApprovalNumber(approvalNumberOf("01011110001"));
		waitMessage("휴대폰의 인증서가 PC로 전송 되었습니다");
		page.join(30000);
		// tranx2PC returns 1, and the bytes handed back match the sample certificate and key files
		// exactly.
		assertEquals(1, result[0]);
		assertArrayEquals(Files.readAllBytes(Paths.get(USER_DIR + "signCert.der")), manager.getCert());
		assertArrayEquals(Files.readAllBytes(Paths.get(USER_DIR + "signPri.key")), manager.getKey());
	}

	// over SMS, a number that has not consented is asked first; yes goes on to the approval number
	@Test
	public void asksForSmsConsentFirst() throws Exception {
		saveToPhone(manager(), false, "2222", "0002");
		// Dialogs answers the consent question with yes, after which the approval dialog appears;
		// Cancel then ends the flow.
		waitMessage("SMS 수신동의");
		final ApprovalNumberDialog dlg = waitFor(ApprovalNumberDialog.class);
		onEdt(new Runnable() {
			public void run() {
				dlg.jBtCancle.doClick();
			}
		});
	}

	// a number whose phone keeps no certificate is handed to the save-to-phone dialog
	@Test
	public void opensTheSaveDialogForANumberThatSavedNothing() throws Exception {
		int[] result = new int[1];
		// Nothing was ever saved for this number, so the phone dialog opens with the number copied
		// in instead of an approval dialog.
		Thread page = requestOnPc(manager(), result, "3333", "0003");
		final UBIKeyTranxPhoneDlg phone = waitFor(UBIKeyTranxPhoneDlg.class);
		assertEquals("3333", phone.jTxPhoneNum2.getText());
		assertEquals("0003", phone.jTxPhoneNum3.getText());
		onEdt(new Runnable() {
			public void run() {
				phone.dispose();
			}
		});
		page.join(30000);
		// tranx2PC returns -1 once that dialog is closed without saving.
		assertEquals(-1, result[0]);
	}

	// a wrong check digit asks again with the number filled in; the third ends the service
	@Test
	public void endsAfterThreeApprovalNumbersWithAWrongCheckDigit() throws Exception {
		saveToPhone(manager(), true, "4444", "0004");
		String number = approvalNumberOf("01044440004");
		// Changes only the last digit, wrapping 9 to 0, so for example a final 7 becomes 8 and a
		// final 9 becomes 0, and the number is wrong in exactly its check digit.
		String wrong = number.substring(0, 15) + (char) ('0' + (number.charAt(15) - '0' + 1) % 10);
		for (int i = 0; i < 2; i++) {
			enterApprovalNumber(wrong);
			waitMessage("16자리 숫자와 일치하지 않습니다");
			// After each of the first two failures the dialog shows again with the entered digits,
			// checked here through the last field.
			assertEquals(wrong.substring(12), waitFor(ApprovalNumberDialog.class).pinField4.getText());
		}
		enterApprovalNumber(wrong);
		// The third wrong entry ends the service instead of asking again.
		waitMessage("승인번호 3회 오류");
	}

	// the caller's certificate and key (setCert/setKey) are the only entry, and they are what is saved
	@Test
	public void savesTheCallersCertificateToThePhone() throws Exception {
		LanvoRixManager manager = manager();
		manager.setCert(Files.readAllBytes(Paths.get(USER_DIR + "signCert.der")));
		manager.setKey(Files.readAllBytes(Paths.get(USER_DIR + "signPri.key")));
		UBIKeyTranxPhoneDlg dlg = saveToPhone(manager, true, "5555", "0005");
		// With a certificate and key set on the manager, the table lists only that one entry.
		assertEquals(1, PhoneDialogTest.findTable(dlg).getRowCount());
		enterApprovalNumber(approvalNumberOf("01055550005"));
		waitMessage("인증서가 휴대폰에 저장 되었습니다");
	}

	// with the keypad parameters the password field is off; what is typed on the keypad unlocks the key
	@Test
	public void takesThePasswordFromTheVirtualKeypad() throws Exception {
		final LanvoRixManager manager = manager();
		// With these two parameters the password field is disabled and the password comes from the
		// keypad window.
		manager.setUBIKeyParam("VIRTUALKEY_COMPANY", "INCA");
		manager.setUBIKeyParam("BROWSER_KEYTYPE", "IEONLY_KEYCRYP_AND_NONIE_VIRTUALKEY");
		open(new Runnable() {
			public void run() {
				manager.tranx2Phone();
			}
		});
		final UBIKeyTranxPhoneDlg dlg = waitFor(UBIKeyTranxPhoneDlg.class);
		assertFalse(dlg.jTxCertPassword.isEnabled());
		onEdt(new Runnable() {
			public void run() {
				PhoneDialogTest.findTable(dlg).setRowSelectionInterval(0, 0);
				dlg.setTelnum("SKT", "010", "6666", "0006");
				// Next with nothing on the keypad must fail with the password message before the
				// keypad is used.
				dlg.jBTNext.doClick(); // nothing typed on the keypad yet
			}
		});
		waitMessage("패스워드가 틀립니다");
		// Posted with invokeLater, so the test thread does not wait on the event thread while the
		// click opens the keypad; waitFor then finds it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.jTxCertPassword.dispatchEvent(new MouseEvent(dlg.jTxCertPassword, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			}
		});
		final KeyPad pad = waitFor(KeyPad.class);
		onEdt(new Runnable() {
			public void run() {
				// Buttons are matched by label text, and the confirm key is clicked last to submit
				// the typed password.
				for (String key : new String[] { "t", "e", "s", "t", "1", "2", "3", "4", "!", "확인" }) {
					for (Component button : pad.getContentPane().getComponents()) {
						if (((JButton) button).getText().equals(key)) {
							((JButton) button).doClick();
						}
					}
				}
				// Row and number are set again, and direct is now true, so this Next goes straight
				// to the approval number.
				PhoneDialogTest.findTable(dlg).setRowSelectionInterval(0, 0);
				dlg.setPhoneDirect(true);
				dlg.setTelnum("SKT", "010", "6666", "0006");
				dlg.jBTNext.doClick();
			}
		});
		enterApprovalNumber(approvalNumberOf("01066660006"));
		waitMessage("인증서가 휴대폰에 저장 되었습니다");
	}
}
