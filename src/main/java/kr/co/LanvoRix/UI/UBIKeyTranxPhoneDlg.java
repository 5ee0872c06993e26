/*
 * Shows a modal Swing dialog in which the user picks a certificate from the default folders or a
 * removable volume, enters a carrier, a phone number and the certificate password, and then starts
 * a SecureSession with the certificate, private key and phone number. Each constructor first reads
 * the keyboard and keypad settings from the manager's parameter dictionary, then builds the UI
 * through a public *Permission method, which runs an action object under
 * AccessController.doPrivileged. The package-private *DoSomething methods do the scanning, table
 * filling and session start-up. CertFileScanner.certEntries feeds the certificate table, and each
 * row keeps its entry map in a hidden sixth column for later lookup. Once a session runs, setStep
 * and setEnableButton show its progress and lock the inputs.
 */
package kr.co.LanvoRix.UI;

import com.inca.keypad.awt.KeyPadValue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileSystemView;

import kr.co.LanvoRix.LanvoRixManager;
import kr.co.LanvoRix.UBIKeyParam;
import kr.co.LanvoRix.cert.CertificateManager;
import kr.co.LanvoRix.crypto.exception.CryptoException;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.util.ByteUtils;
import kr.co.LanvoRix.session.SecureSession;
import app.jni.IncaNativeLoader;

/**
 * Implements TranxView, so setStep, setEnableButton and onClose can be called on this dialog
 * through that interface while a session runs.
 */
public class UBIKeyTranxPhoneDlg extends JDialog implements TranxView {

	private static final long serialVersionUID = 1L;

	private JMenuBar jJMenuBar = null;

	private JMenu jMenuFile = null;

	private JMenu jMenuTools = null;

	private JMenu jMenuHelp = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private JPanel jPanel3 = null;

	private JLabel jLabel = null;

	/**
	 * Middle and last parts of the phone number, each backed by a DigitOnlyDocument(4). They are
	 * joined after the prefix combo value when the session is configured.
	 */
	JTextField jTxPhoneNum2 = null;

	JTextField jTxPhoneNum3 = null;

	private JComboBox jCBPhoneNum1 = null;

	private JComboBox jCBTelCom = null;

	private JLabel jLabel1 = null;

	JButton jBTNext = null;

	private JButton jBTCancle = null;

	private JLabel jLabel2 = null;

	JPasswordField jTxCertPassword = null;

	private JToggleButton jBTHarddiak = null;

	private JToggleButton jBTUSB = null;

	private JMenuItem jMIClose = null;

	private JRadioButtonMenuItem jRBMISMSConnect = null;

	private JRadioButtonMenuItem jRBMIPhoneDirectConnect = null;

	private JMenuItem jMIHelp1 = null;

	private JMenuItem jMIFAQ = null;

	private JScrollPane jCertScrollPane = null;

	private JTable jTable = null;

	/**
	 * Keeps the hard-disk and removable toggle buttons mutually exclusive; initialize fills it.
	 */
	private ButtonGroup bg = new ButtonGroup();

	/**
	 * Keeps the two connection-mode radio menu items mutually exclusive; initialize fills it.
	 */
	private ButtonGroup menuGroup = new ButtonGroup();

	// UBIKey Manager
	LanvoRixManager ubiKeyMgr = null;

	// Network Worker
	SecureSession netWorker = null;

	// Certificate Manager
	CertificateManager certMgr = new CertificateManager();
	/**
	 * Created in both constructors before the UI is built, because getJTable and initTableData
	 * read its certEntries list of HashMaps.
	 */
	CertFileScanner fileMgr = null;

	/**
	 * Only the four-argument constructor sets these; when both are null, the certificate and key
	 * are read from the files of the selected table row instead.
	 */
	byte[] derData = null;
	byte[] keyData = null;

	/**
	 * Self reference set in both constructors; the new SecureSession is stored and handed this
	 * dialog through it.
	 */
	UBIKeyTranxPhoneDlg THIS = null;

	/**
	 * Owner dialog from the two-argument constructor. It is used to center this dialog and is
	 * passed to SecureSession.setDialog.
	 */
	JDialog pkiDlg = null;

	private JPopupMenu jPopupMenu = null;

	private JLabel jLabel3 = null;

	private JLabel jLabel31 = null;

	private JPanel jPanel4 = null; // statusbar

	private JMenuItem jMIServiceInfo = null;

	/**
	 * Drawn over the same area as the two toggle buttons and shown only while setStep receives a
	 * positive step.
	 */
	ProcessCanvas processCanvas = new ProcessCanvas();

	boolean phoneDirect = false;
	/**
	 * Chosen by initialize before any component getter runs, because each getter bakes this family
	 * into the font of the component it creates.
	 */
	String uiFont = "";

	/**
	 * Expected in the "label(path)" form that RemovableDoSomething gives its popup items;
	 * RemovableSubMenuDoSomething rewrites it to the bare drive or mount path.
	 */
	String SelectedDriveName = "";

	/**
	 * Cast to KeyPadValue when the virtual keypad branch is taken for the password; null there
	 * yields an empty password.
	 */
	Object keyProtectData = null;

	// 키보드 보안 Library
	private IncaNativeLoader oKeyboardSecurity;

	/**
	 * Read from the parameter dictionary in both constructors; each stays null when its key is
	 * absent, and the password handling branches on these values.
	 */
	String VIRTUALKEY_COMPANY = null;
	private String KEYCRYP_COMPANY = null;
	private String BROWSER_KEYTYPE = null;

	public boolean isPhoneDirect() {
		return phoneDirect;
	}

	public void setPhoneDirect(boolean phoneDirect) {
		this.phoneDirect = phoneDirect;
	}

	public void setDerData(byte[] derData) {
		return;
	}

	public void setKeyData(byte[] keyData) {
		return;
	}

	/**
	 * Content pane captured in initialize so its layout can be set to null for absolute
	 * positioning.
	 */
	Container ctp;

	public JDialog getSelf() {
		return this;
	}

	/**
	 * Scans the certificate folders before initialize, because initialize builds the table through
	 * getJPanel and getJTable, and that build reads the entries collected here.
	 */
	final Object doSomething() {
		fileMgr.collectCertificates();
		initialize();
		return null;
	}

	/**
	 * Runs a DoSomethingAction for this dialog under AccessController.doPrivileged and returns its
	 * result; the two-argument constructor calls it.
	 */
	public Object Permission() {
		DoSomethingAction doSomethingAction = new DoSomethingAction(this);
		return java.security.AccessController.doPrivileged(doSomethingAction);
	}

	/**
	 * Builds the UI without a folder scan, since the four-argument constructor has already
	 * recorded the supplied certificate in fileMgr.
	 */
	final Object IssueDoSomething() {
		initialize();
		return null;
	}

	/**
	 * Privileged entry used by the four-argument constructor, which builds the UI for its supplied
	 * certificate.
	 */
	public Object IssuePermission() {
		IssueDoSomethingAction doSomethingAction = new IssueDoSomethingAction(
				this);
		return java.security.AccessController.doPrivileged(doSomethingAction);
	}

	/**
	 * Turns the chosen popup item into a base directory, rescans it and refreshes the table. With
	 * "/" as the separator, "USB(/media/USB)" becomes "/media/USB" and is loaded as "/media/USB/".
	 * On Windows, "Disk(E:\)" keeps only the two characters after "(", giving "E:", and "\" is
	 * appended.
	 */
	final Object RemovableSubMenuDoSomething() {

		// 설치된 운영체재가 무엇인가 구분하기 위함
		String OsName = System.getProperty("os.name");
		String pathAppend = "";
		// Any OS name without "window" in it is treated as using "/" paths.
		if (OsName.toLowerCase().indexOf("window") == -1) {
			pathAppend = "/";
		}

		String tmpString = "";
		int posStart = SelectedDriveName.indexOf("(");
		int posEnd = 0;

		// Without a "(" the drive name is used as it stands, with the separator chosen above
		// appended to it.
		if (posStart >= 0) {
			if (pathAppend.equals("/")) {
				posEnd = SelectedDriveName.indexOf(")");
				tmpString = SelectedDriveName.substring(posStart + 1, posEnd);
				SelectedDriveName = tmpString;
			} else {
				pathAppend = "\\";
				SelectedDriveName = SelectedDriveName.substring(posStart + 1,
						posStart + 3);
			}
		}

		fileMgr.loadFromBaseDir(SelectedDriveName + pathAppend);
		// Shows the chosen volume on the removable button, e.g. "이동식(E:)"; HDDDoSomething resets
		// the label.
		jBTUSB.setText("이동식" + "(" + SelectedDriveName + ")");
		initTableData();
		return null;
	}

	/**
	 * Privileged entry for a selection in the drive popup.
	 */
	public Object RemovableSubMenuPermission() { // 권한 설정 메서드
		RemovableSubMenuDoSomethingAction doSomethingAction = new RemovableSubMenuDoSomethingAction(
				this);
		return java.security.AccessController.doPrivileged(doSomethingAction);
	}

	/*****************************************************************************
	 * description : 자식 메뉴를 생성한다. parameter : None return value : None
	 ******************************************************************************/
	final Object RemovableDoSomething() {

		// Does nothing once the removable button is disabled, as the four-argument constructor
		// does.
		if (jBTUSB.isEnabled()) {
			File files[] = null;

			// 설치된 운영체재가 무엇인가 구분하기 위함
			String OsName = System.getProperty("os.name");
			String OsLowerName = OsName.toLowerCase();

			// Windows lists filesystem roots; Linux and unknown systems list subdirectories of
			// /media/ and macOS those of /Volumes/, each through getDirectoryList.
			if (OsLowerName.indexOf("window") == 0) { // 윈도우
				files = File.listRoots();
			} else {
				if (OsLowerName.indexOf("linux") == 0) { // 리눅스
					files = getDirectoryList("/media/");
				} else {
					if (OsLowerName.indexOf("mac") == 0) { // 맥
						files = getDirectoryList("/Volumes/");
					} else { // UNIX, ETC..
						files = getDirectoryList("/media/");
					}
				}
			}

			// Reuses one popup and clears its items, so repeated clicks do not pile up old drives.
			jPopupMenu = getJPopupMenu();
			jPopupMenu.removeAll();

			// File 출력
			JMenuItem item = null;
			for (int i = 0; i < files.length; i++) {
				// The C:\ root is left out of the list, so only the other roots or mount points
				// are offered.
				if (files[i].getPath().equals("C:\\")) {
				} else {
					if (files[i].getPath() != null) {
						// Items are labeled "volumeName(path)". Because getVolumnLabel strips its
						// own trailing " (...)" part, the first "(" is the one
						// RemovableSubMenuDoSomething parses.
						item = new JMenuItem(getVolumnLabel(files[i].getPath())
								+ "(" + files[i].getPath() + ")");
						item.addMouseListener(new DriveMenuMouseListener(this));
						jPopupMenu.add(item);
					}
				}
			}
			// Opens the popup at a fixed point in the dialog's own coordinates, below the
			// removable button.
			popUpShow(290, 55);
		}
		return null;
	}

	/*****************************************************************************
	 * description : 기본창매에서 인증서 폴더 스캔한다. parameter : None return value : None
	 ******************************************************************************/
	final Object HDDDoSomething() {

		// Only while the hard-disk button is enabled; it resets the removable label and rescans
		// the default certificate folders.
		if (jBTHarddiak.isEnabled()) {
			jBTUSB.setText("이동식");
			fileMgr.collectCertificates();
			initTableData();
		}

		return null;
	}

	/*****************************************************************************
	 * description : 이동식 HDD(USB)를 스캔한다. parameter : None return value : None
	 ******************************************************************************/
	public Object RemovablePermission() { // 권한 설정 메서드
		// Privileged entry for a click on the removable button.
		RemovableDoSomethingAction doSomethingAction = new RemovableDoSomethingAction(
				this);
		return java.security.AccessController.doPrivileged(doSomethingAction);
	}

	/**
	 * Privileged entry for a click on the hard-disk button.
	 */
	public Object HDDPermission() { // 권한 설정 메서드
		HDDDoSomethingAction doSomethingAction = new HDDDoSomethingAction(this);
		return java.security.AccessController.doPrivileged(doSomethingAction);
	}

	/*****************************************************************************
	 * description : 클라이언트 인증서를 전송한다. parameter : None return value : None
	 ******************************************************************************/
	final Object CertFileDoSomething() {

		UBIKeyParam paramRecord = null;
		// Picks the carrier's parameter record from the property manager by the selected carrier
		// text. When no branch matches, paramRecord stays null and is passed to setParams as null.
		if (jCBTelCom.getSelectedItem().toString() == "SKT") {
			paramRecord = LanvoRixManager.getPropertyMgr().getSktParam();
		} else if (jCBTelCom.getSelectedItem().toString() == "KT") {
			paramRecord = LanvoRixManager.getPropertyMgr().getKtParam();
		} else if (jCBTelCom.getSelectedItem().toString() == "LG U+") {
			paramRecord = LanvoRixManager.getPropertyMgr().getLguParam();
		}

		byte[] certificate = null;
		byte[] privateKey = null;
		CertificateManager mgr = new CertificateManager();
		HashMap certInfo = null;

		// File path: the selected row is required, and its entry map supplies the certificate path
		// from which the key path is derived.
		if (derData == null && keyData == null) {
			int selectRow = 0;

			selectRow = getJTable().getSelectedRow();
			if (selectRow < 0) {
				JOptionPane.showMessageDialog(this, "인증서를 선택하세요.");
				return "";
			}

			// Column 5 is the hidden "index" column that holds the whole entry map for the row.
			certInfo = (HashMap) getJTable().getValueAt(selectRow, 5);

			String selectedPath = (String) certInfo.get("FILEPATH");
			String certPath = selectedPath;
			String keyPath = selectedPath;

			// The extension starts at the last dot of the path. For example, "a\signCert.der"
			// gives ".DER".
			int posStart = selectedPath.lastIndexOf(".");
			String Extension = selectedPath.substring(posStart).toUpperCase();

			// A ".cer" certificate pairs with the same base name plus ".key", e.g. "dir/cert.cer"
			// gives "dir/cert.key".
			if (Extension.equals(".CER")) {
				keyPath = certPath.substring(0, posStart) + ".key";
			} else {
				// Otherwise the certificate's folder is searched for a private key file. Names
				// that contain "sign" and "pri", or "km" and "pri", with ".key" after the first
				// character, become the key path. A later match in dir.list order replaces an
				// earlier one, and with no match the key path stays the certificate path.
				String selectedPath1 = selectedPath.substring(0,
						selectedPath.lastIndexOf(File.separator));
				File dir = new File(selectedPath1 + File.separator);

				if (dir.isDirectory()) {
					String files[] = dir.list();
					String filename = "";
					String file_extension = "";
					for (int i = 0; i < files.length; i++) {
						// Here the first dot of each name is used, so "signPri.key" yields ".KEY".
						posStart = files[i].indexOf(".");
						if (posStart >= 0) {
							file_extension = files[i].substring(posStart)
									.toUpperCase();
							filename = files[i].toLowerCase();

							// 서명용 / 키관리용 개인키 파일을 찾는다
							if (filename.indexOf("sign") >= 0) {
								if (filename.indexOf("pri") >= 0) {
									if (files[i].indexOf(".key") > 0) {
										keyPath = selectedPath1 + File.separator
												+ files[i];
									}
								}
							}

							if (filename.indexOf("km") >= 0) {
								if (filename.indexOf("pri") >= 0) {
									if (files[i].indexOf(".key") > 0) {
										keyPath = selectedPath1 + File.separator
												+ files[i];
									}
								}
							}
						}
					}
				}
			}

			// Each buffer is sized by available() and then filled with ByteUtils.readFully.
			// Exceptions are only printed, so certificate or privateKey can still be null when
			// setCert and setPrivateKey run below.
			try {
				FileInputStream fis_cer = null;
				FileInputStream fis_key = null;

				fis_cer = new FileInputStream(certPath);
				fis_key = new FileInputStream(keyPath);

				certificate = new byte[fis_cer.available()];
				ByteUtils.readFully(certificate, fis_cer);

				privateKey = new byte[fis_key.available()];
				ByteUtils.readFully(privateKey, fis_key);
				fis_cer.close();
				fis_key.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// The in-memory certificate and key are used as given, and certInfo stays null in this
			// branch.
			certificate = derData;
			privateKey = keyData;
		}

		try {

			mgr.setCert(certificate);
			mgr.setPrivateKey(privateKey);

			String pwd = "";

			// The password comes from the keypad value only when the browser is not IE,
			// BROWSER_KEYTYPE is IEONLY_KEYCRYP_AND_NONIE_VIRTUALKEY and VIRTUALKEY_COMPANY is
			// "INCA". In that branch any other company leaves it as "", and in every other case
			// the password field is read.
			if (VIRTUALKEY_COMPANY != null && BROWSER_KEYTYPE != null) {
				if (ubiKeyMgr.isIE == false
						&& BROWSER_KEYTYPE
								.equals("IEONLY_KEYCRYP_AND_NONIE_VIRTUALKEY")) {
					if (VIRTUALKEY_COMPANY.equals("INCA")) {
						// keyProtectData holds the KeyPadValue filled by the keypad opened from the
						// password field's mouse listener; before the keypad is opened it is empty.
						KeyPadValue keypadValue = (KeyPadValue) keyProtectData;
						byte[] keypadData = keypadValue == null ? new byte[0] : keypadValue.getValue();
						pwd = new String(keypadData);
					}
				} else {
					pwd = new String(getJTxCertPassword().getPassword());
				}
			} else {
				pwd = new String(getJTxCertPassword().getPassword());
			}
			// Decrypts the private key with the password. A CryptoError here or later in this
			// block is reported to the user as a wrong password, and the session is not started.
			mgr.unlockPrivateKey(pwd);

			// Locks the inputs only after the key is unlocked, so a wrong password leaves the
			// dialog editable for another try.
			setEnableButton(false);

			// A fresh SecureSession is made on each attempt and stored through THIS, where onClose
			// later disconnects it.
			THIS.netWorker = new SecureSession(ubiKeyMgr);

			// PKI Interface 설정
			THIS.netWorker.setDialog(THIS, pkiDlg);

			// 폰인증확정모듈 설정
			this.netWorker.setCertificate(certificate);
			this.netWorker.setPrivateKey(privateKey);
			// Concatenates prefix, middle and last parts without separators, e.g. "010", "1234"
			// and "5678" give "01012345678".
			this.netWorker.setPhoneNumber(jCBPhoneNum1.getSelectedObjects()[0]
					.toString()
					+ jTxPhoneNum2.getText() + jTxPhoneNum3.getText());
			this.netWorker
					.setTelCo(jCBTelCom.getSelectedItem().toString());
			this.netWorker.setCertInfo(certInfo);
			// Carrier parameters are passed here, whereas connectTs passes an explicit host and
			// port.
			this.netWorker.setParams(paramRecord);

			this.netWorker.setSubscriberId("1");
			this.netWorker.start();

		} catch (CryptoException e) {
			e.printStackTrace();
		} catch (CryptoError e) {
			JOptionPane.showMessageDialog(this, "패스워드가 틀립니다.");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Privileged entry for the Next button.
	 */
	public Object CertFilePermission() { // 권한 설정 메서드
		CertFileDoSomethingAction doSomethingAction = new CertFileDoSomethingAction(
				this);
		return java.security.AccessController.doPrivileged(doSomethingAction);
	}

	// inca
	final void getWinhandle() {
		try {

			String currentDir = "";

			currentDir = "C:\\Windows\\SysWOW64\\";

			oKeyboardSecurity.loadNpCrypt(currentDir);
			oKeyboardSecurity.protectComponent(this);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Keyboard Security 설치여부 체크 및 초기화
	private void keyboardCertInit() {
		try {
			if (ubiKeyMgr.isIE == true
					&& BROWSER_KEYTYPE
							.equals("IEONLY_KEYCRYP_AND_NONIE_VIRTUALKEY")) {
				if (KEYCRYP_COMPANY.equals("INCA")) {
					oKeyboardSecurity = new IncaNativeLoader();
					System.out.println("INCA Crypt Suc");

					addWindowListener(new PhoneDlgWindowLogListener(this));
				}
			}

		} catch (Exception e) {
			KEYCRYP_COMPANY = null;

			System.out.println("keyboardCertInit Exception");
			e.printStackTrace();
		}
	}

	/*****************************************************************************
	 * description : 인증서 파일 선택용 Constructor variable : ubiKeyManager return
	 * value : None
	 ******************************************************************************/
	public UBIKeyTranxPhoneDlg(LanvoRixManager ubiKeyManager, JDialog document) {
		super(document, "Ubikey1", true);
		pkiDlg = document;
		THIS = this;
		this.ubiKeyMgr = ubiKeyManager;
		this.fileMgr = new CertFileScanner(LanvoRixManager.getPropertyMgr(),
				this.certMgr);

		try {
			// A dictionary failure is printed and leaves the remaining settings null instead of
			// stopping the dialog.
			if (this.ubiKeyMgr.getParamDic().containsKey("KEYCRYP_COMPANY")) {
				KEYCRYP_COMPANY = this.ubiKeyMgr.getParamDic().get("KEYCRYP_COMPANY").getValue();
			}
			if (this.ubiKeyMgr.getParamDic().containsKey("BROWSER_KEYTYPE")) {
				BROWSER_KEYTYPE = this.ubiKeyMgr.getParamDic().get("BROWSER_KEYTYPE").getValue();
			}
			if (this.ubiKeyMgr.getParamDic().containsKey("VIRTUALKEY_COMPANY")) {
				VIRTUALKEY_COMPANY = this.ubiKeyMgr.getParamDic().get("VIRTUALKEY_COMPANY").getValue();
			}
			
		} catch (Exception ie) {
			ie.printStackTrace();
		}

		Permission();

		// The first row is preselected only when the scan produced more than one row.
		if (jTable.getRowCount() > 1) {
			jTable.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * For a certificate supplied as DER and key bytes. It records them in fileMgr so that the
	 * table built by IssuePermission can show them, and it skips the folder scan.
	 */
	public UBIKeyTranxPhoneDlg(LanvoRixManager ubiKeyManager, JDialog document,
			byte[] der, byte[] key) {
		super(document, "Ubikey1", true);
		this.derData = der;
		this.keyData = key;

		THIS = this;
		this.ubiKeyMgr = ubiKeyManager;
		this.fileMgr = new CertFileScanner(LanvoRixManager.getPropertyMgr(),
				this.certMgr);
		this.fileMgr.recordCertificate(der, key);

		// 키보드 보안 / 가상키패드 설정값을 읽는다
		try {
			if (this.ubiKeyMgr.getParamDic().containsKey("KEYCRYP_COMPANY")) {
				KEYCRYP_COMPANY = this.ubiKeyMgr.getParamDic().get("KEYCRYP_COMPANY").getValue();
			}
			if (this.ubiKeyMgr.getParamDic().containsKey("BROWSER_KEYTYPE")) {
				BROWSER_KEYTYPE = this.ubiKeyMgr.getParamDic().get("BROWSER_KEYTYPE").getValue();
			}
			if (this.ubiKeyMgr.getParamDic().containsKey("VIRTUALKEY_COMPANY")) {
				VIRTUALKEY_COMPANY = this.ubiKeyMgr.getParamDic().get("VIRTUALKEY_COMPANY").getValue();
			}
			
		} catch (Exception ie) {
			ie.printStackTrace();
		}

		IssuePermission();

		// 이동식디스크, HHD, usb 사용 불가능하도록 설정
		jBTHarddiak.setEnabled(false);
		jBTUSB.setEnabled(false);

		// Selects the first row; connectTs reads certInfo from row 0 when in-memory data is
		// present.
		jTable.setRowSelectionInterval(0, 0);
	}

	/*****************************************************************************
	 * description : 텔레콤, 국번, 핸드폰번호를 자동으로 채운다. parameter : None return value : None
	 ******************************************************************************/
	public void setTelnum(String teleCom, String telNum1, String telNum2,
			String telNum3) {
		jCBTelCom.setSelectedItem(teleCom);
		jCBPhoneNum1.setSelectedItem(telNum1);
		jTxPhoneNum2.setText(telNum2);
		jTxPhoneNum3.setText(telNum3);
		jBTNext.setEnabled(true);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		// 설치된 운영체재가 무엇인가 구분하기 위함
		String OsName = System.getProperty("os.name");
		String OsLowerName = OsName.toLowerCase();
		if (OsLowerName.indexOf("window") >= 0
				|| OsLowerName.indexOf("linux") >= 0) {
			uiFont = "굴림체";
		} else {
			uiFont = "Dialog";
		}

		this.setSize(new Dimension(383, 345));
		this.setResizable(false);
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setJMenuBar(getJJMenuBar());
		this.setContentPane(getJPanel());
		this.setLocationRelativeTo(pkiDlg);
		addWindowListener(new PhoneDlgWindowClosingListener(this));

		bg.add(jBTHarddiak);
		bg.add(jBTUSB);
		menuGroup.add(jRBMISMSConnect);
		menuGroup.add(jRBMIPhoneDirectConnect);

		jBTNext.setEnabled(false);

		KeyStroke keyStrokeESC = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
				false);
		KeyStroke keyStrokeENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
				false);

		CloseAction closeAction = new CloseAction(this);
		NextButtonClickAction enterAction = new NextButtonClickAction(this);

		// A null layout means every child keeps the location and size its getter sets.
		ctp = this.getContentPane();
		this.ctp.setLayout(null);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				keyStrokeESC, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", closeAction);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				keyStrokeENTER, "ENTER");
		this.getRootPane().getActionMap().put("ENTER", enterAction);
	}

	/**
	 * This method initializes jJMenuBar
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJMenuFile());
			jJMenuBar.add(getJMenuTools());
			jJMenuBar.add(getJMenuHelp());
		}
		return jJMenuBar;
	}

	/**
	 * This method initializes jMenuFile
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenuFile() {
		if (jMenuFile == null) {
			jMenuFile = new JMenu();
			jMenuFile.setText("파일");
			jMenuFile.setFont(new Font(uiFont, Font.PLAIN, 12));
			jMenuFile.add(getJMIClose());
		}
		return jMenuFile;
	}

	/**
	 * This method initializes jMenuTools
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenuTools() {
		if (jMenuTools == null) {
			jMenuTools = new JMenu();
			jMenuTools.setText("도구");
			jMenuTools.setFont(new Font(uiFont, Font.PLAIN, 12));
			jMenuTools.add(getJRBMISMSConnect());
			jMenuTools.add(getJRBMIPhoneDirectConnect());
		}
		return jMenuTools;
	}

	/**
	 * This method initializes jMenuHelp
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenuHelp() {
		if (jMenuHelp == null) {
			jMenuHelp = new JMenu();
			jMenuHelp.setText("도움말");
			jMenuHelp.setFont(new Font(uiFont, Font.PLAIN, 12));
			jMenuHelp.add(getJMIHelp1());
			jMenuHelp.add(getJMIFAQ());
			jMenuHelp.add(getJMIServiceInfo());
		}
		return jMenuHelp;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// jLabel2 is created before getJPanel4 runs, because that panel adds the label and would
		// otherwise receive null.
		if (jPanel == null) {
			jLabel2 = new JLabel();
			jLabel2.setPreferredSize(new Dimension(240, 15));
			jLabel2.setSize(new Dimension(280, 21));
			jLabel2.setLocation(new Point(8, 0));
			jLabel2.setFont(new Font(uiFont, Font.PLAIN, 12));
			jLabel2.setText("서비스 문의 : 국번없이 114 / 02-555-0100");
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJPanel2(), null);
			jPanel.add(getJPanel3(), null);
			jPanel.add(getJBTNext(), null);
			jPanel.add(getJBTCancle(), null);
			jPanel.add(getJPanel4(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// The progress canvas and the two toggle buttons share the panel; setStep switches which
		// of them is visible.
		if (jPanel1 == null) {
			processCanvas.setBounds(new Rectangle(1, 1, 352, 68));
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			jPanel1.setLocation(new Point(10, 10));
			jPanel1.setSize(new Dimension(355, 70));
			jPanel1.add(getJBTHarddiak(), null);
			jPanel1.add(getJBTUSB(), null);
			jPanel1.add(processCanvas, "");
			processCanvas.setVisible(false);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		// A single GridBag cell with BOTH fill and full weights lets the scroll pane holding the
		// table fill the panel.
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			jPanel2.setSize(new Dimension(355, 66));
			jPanel2.setLocation(new Point(10, 80));
			jPanel2.setPreferredSize(new Dimension(344, 423));
			jPanel2.setBackground(Color.white);
			jPanel2.add(getJCertScrollPane(), gridBagConstraints);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		// Lays out the phone and password row by absolute coordinates, with macOS and Linux
		// offsets. The two "ㅡ" labels sit between the three phone parts.
		if (jPanel3 == null) {

			// 설치된 운영체재가 무엇인가 구분하기 위함
			String OsName = System.getProperty("os.name");
			String OsLowerName = OsName.toLowerCase();

			jLabel31 = new JLabel();
			jLabel31.setText("ㅡ");
			jLabel31.setSize(new Dimension(13, 20));
			jLabel31.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			if (OsLowerName.indexOf("mac") >= 0) {
				jLabel31.setLocation(new Point(283, 10));
			} else {
				jLabel31.setLocation(new Point(278, 10));
			}
			jLabel3 = new JLabel();
			jLabel3.setText("ㅡ");
			jLabel3.setSize(new Dimension(13, 20));
			jLabel3.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);

			if (OsLowerName.indexOf("mac") >= 0) {
				jLabel3.setLocation(new Point(217, 10));
			} else {
				jLabel3.setLocation(new Point(210, 10));
			}
			jLabel1 = new JLabel();
			jLabel1.setSize(new Dimension(66, 20));

			if (OsLowerName.indexOf("mac") >= 0
					|| OsLowerName.indexOf("linux") >= 0) {
				jLabel1.setLocation(new Point(3, 35));
			} else {
				jLabel1.setLocation(new Point(13, 35));
			}

			jLabel1.setFont(new Font(uiFont, Font.PLAIN, 12));
			jLabel1.setText("인증서 암호");
			jLabel = new JLabel();
			jLabel.setText("휴대폰 번호");
			jLabel.setSize(new Dimension(66, 20));
			jLabel.setFont(new Font(uiFont, Font.PLAIN, 12));

			if (OsLowerName.indexOf("mac") >= 0
					|| OsLowerName.indexOf("linux") >= 0) {
				jLabel.setLocation(new Point(3, 10));
			} else {
				jLabel.setLocation(new Point(13, 10));
			}
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			jPanel3.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			jPanel3.setSize(new Dimension(355, 63));
			jPanel3.setLocation(new Point(10, 153));
			jPanel3.add(jLabel, null);
			jPanel3.add(getJTxPhoneNum2(), null);
			jPanel3.add(getJTxPhoneNum3(), null);
			jPanel3.add(getJCBPhoneNum1(), null);
			jPanel3.add(getJCBTelCom(), null);
			jPanel3.add(jLabel1, null);
			jPanel3.add(getJTxCertPassword(), null);
			jPanel3.add(jLabel3, null);
			jPanel3.add(jLabel31, null);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jTxPhoneNum2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTxPhoneNum2() {
		// The x position differs only on macOS; Linux and others use 230.
		if (jTxPhoneNum2 == null) {

			// 설치된 운영체재가 무엇인가 구분하기 위함
			String OsName = System.getProperty("os.name");
			String OsLowerName = OsName.toLowerCase();

			jTxPhoneNum2 = new JTextField();
			jTxPhoneNum2.setBorder(new BevelBorder(BevelBorder.LOWERED));
			jTxPhoneNum2.setDocument(new DigitOnlyDocument(4));
			jTxPhoneNum2.setForeground(new Color(51, 51, 51));
			jTxPhoneNum2.setPreferredSize(new Dimension(4, 16));
			if (OsLowerName.indexOf("mac") >= 0) {
				jTxPhoneNum2.setLocation(new Point(235, 10));
			} else if (OsLowerName.indexOf("linux") >= 0) {
				jTxPhoneNum2.setLocation(new Point(230, 10));
			} else {
				jTxPhoneNum2.setLocation(new Point(230, 10));
			}
			jTxPhoneNum2.setSize(new Dimension(40, 20));
			jTxPhoneNum2.setFont(new Font(uiFont, Font.PLAIN, 12));
			jTxPhoneNum2.addKeyListener(new PhoneNum2KeyListener(this));
		}
		return jTxPhoneNum2;
	}

	/**
	 * This method initializes jTxPhoneNum3
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTxPhoneNum3() {
		if (jTxPhoneNum3 == null) {

			// 설치된 운영체재가 무엇인가 구분하기 위함
			String OsName = System.getProperty("os.name");
			String OsLowerName = OsName.toLowerCase();

			jTxPhoneNum3 = new JTextField();
			jTxPhoneNum3.setBorder(new BevelBorder(BevelBorder.LOWERED));
			jTxPhoneNum3.setDocument(new DigitOnlyDocument(4));
			if (OsLowerName.indexOf("mac") >= 0) {
				jTxPhoneNum3.setLocation(new Point(303, 10));
			} else if (OsLowerName.indexOf("linux") >= 0) {
				jTxPhoneNum3.setLocation(new Point(298, 10));
			} else {
				jTxPhoneNum3.setLocation(new Point(298, 10));
			}
			jTxPhoneNum3.setSize(new Dimension(40, 20));
			jTxPhoneNum3.setFont(new Font(uiFont, Font.PLAIN, 12));
			jTxPhoneNum3.addKeyListener(new PhoneNum3KeyListener(this));
		}
		return jTxPhoneNum3;
	}

	/**
	 * This method initializes jCBPhoneNum1
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJCBPhoneNum1() {
		if (jCBPhoneNum1 == null) {

			// 설치된 운영체재가 무엇인가 구분하기 위함
			String OsName = System.getProperty("os.name");
			String OsLowerName = OsName.toLowerCase();

			// Six mobile prefixes; the first one is selected by default.
			String initItem[] = { "010", "011", "016", "017", "018", "019" };
			jCBPhoneNum1 = new JComboBox(initItem);
			if (OsLowerName.indexOf("mac") >= 0) {
				jCBPhoneNum1.setLocation(new Point(143, 10));
				jCBPhoneNum1.setSize(new Dimension(75, 20));
				jCBPhoneNum1.setFont(new Font(uiFont, Font.PLAIN, 11));
			} else if (OsLowerName.indexOf("linux") >= 0) {
				jCBPhoneNum1.setLocation(new Point(151, 10));
				jCBPhoneNum1.setSize(new Dimension(55, 20));
				jCBPhoneNum1.setFont(new Font(uiFont, Font.PLAIN, 12));
			} else {
				jCBPhoneNum1.setLocation(new Point(153, 10));
				jCBPhoneNum1.setSize(new Dimension(48, 20));
				jCBPhoneNum1.setFont(new Font(uiFont, Font.PLAIN, 12));
			}

		}
		return jCBPhoneNum1;
	}

	/**
	 * This method initializes jCBTelCom
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJCBTelCom() {
		if (jCBTelCom == null) {

			// 설치된 운영체재가 무엇인가 구분하기 위함
			String OsName = System.getProperty("os.name");
			String OsLowerName = OsName.toLowerCase();

			// The carrier strings here are the ones CertFileDoSomething compares to pick a
			// parameter record.
			String initItem[] = { "SKT", "KT", "LG U+" };
			jCBTelCom = new JComboBox(initItem);
			jCBTelCom.setSelectedIndex(0);
			if (OsLowerName.indexOf("mac") >= 0) {
				jCBTelCom.setLocation(new Point(63, 10));
				jCBTelCom.setSize(new Dimension(85, 20));
				jCBTelCom.setFont(new Font(uiFont, Font.PLAIN, 11));
			} else if (OsLowerName.indexOf("linux") >= 0) {
				jCBTelCom.setLocation(new Point(80, 10));
				jCBTelCom.setSize(new Dimension(65, 20));
				jCBTelCom.setFont(new Font(uiFont, Font.PLAIN, 12));
			} else {
				jCBTelCom.setLocation(new Point(88, 10));
				jCBTelCom.setSize(new Dimension(55, 20));
				jCBTelCom.setFont(new Font(uiFont, Font.PLAIN, 12));
			}

		}
		return jCBTelCom;
	}

	/**
	 * This method initializes jBTNext
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBTNext() {
		// Disabled by initialize and enabled by setTelnum; its listener leads to the certificate
		// and session start-up path.
		if (jBTNext == null) {
			jBTNext = new JButton();
			jBTNext.setLocation(new Point(88, 228));
			jBTNext.setSize(new Dimension(80, 25));
			jBTNext.setFont(new Font(uiFont, Font.PLAIN, 12));
			jBTNext.setText("다음");
			jBTNext.setContentAreaFilled(false);
			jBTNext.addActionListener(new CertFilePermissionListener(this));
		}
		return jBTNext;
	}

	/**
	 * This method initializes jBTCancle
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBTCancle() {
		if (jBTCancle == null) {
			jBTCancle = new JButton();
			jBTCancle.setSize(new Dimension(79, 23));
			jBTCancle.setLocation(new Point(207, 228));
			jBTCancle.setFont(new Font(uiFont, Font.PLAIN, 12));
			jBTCancle.setText("취소");
			jBTCancle.setContentAreaFilled(false);
			jBTCancle.addActionListener(new CloseListener(this));
		}
		return jBTCancle;
	}

	/**
	 * This method initializes jTxCertPassword
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getJTxCertPassword() {
		// The code after this block runs on every call, not only when the field is first created,
		// so the enabled state is reapplied each time the getter is used.
		if (jTxCertPassword == null) {

			// 설치된 운영체재가 무엇인가 구분하기 위함
			String OsName = System.getProperty("os.name");
			String OsLowerName = OsName.toLowerCase();

			jTxCertPassword = new JPasswordField();
			jTxCertPassword.setBorder(new BevelBorder(BevelBorder.LOWERED));
			jTxCertPassword.setFont(new Font(uiFont, Font.PLAIN, 12));
			if (OsLowerName.indexOf("mac") >= 0) {
				jTxCertPassword.setLocation(new Point(70, 35));
				jTxCertPassword.setSize(new Dimension(270, 20));
			} else if (OsLowerName.indexOf("linux") >= 0) {
				jTxCertPassword.setLocation(new Point(80, 35));
				jTxCertPassword.setSize(new Dimension(260, 20));
			} else {
				jTxCertPassword.setLocation(new Point(88, 35));
				jTxCertPassword.setSize(new Dimension(250, 20));
			}

		}

		// The field is disabled for non-IE with IEONLY_KEYCRYP_AND_NONIE_VIRTUALKEY, for any
		// browser with IEONLY_VIRTUALKEY_AND_NONIE_VIRTUALKEY, and for non-IE with
		// IEONLY_VIRTUALKEY_AND_NONIE_KEYCRYP.
		if (VIRTUALKEY_COMPANY != null) {
			if (BROWSER_KEYTYPE
					.equals("IEONLY_KEYCRYP_AND_NONIE_VIRTUALKEY")) {
				if (ubiKeyMgr.isIE == false) {
					jTxCertPassword.setEnabled(false);
				}
			} else if (BROWSER_KEYTYPE
					.equals("IEONLY_VIRTUALKEY_AND_NONIE_VIRTUALKEY")) {
				jTxCertPassword.setEnabled(false);
			} else if (BROWSER_KEYTYPE
					.equals("IEONLY_VIRTUALKEY_AND_NONIE_KEYCRYP")) {
				if (ubiKeyMgr.isIE == false) {
					jTxCertPassword.setEnabled(false);
				}
			}
		}

		// In the case where CertFileDoSomething reads the keypad value, a mouse listener on the
		// field is attached for the keypad.
		if (VIRTUALKEY_COMPANY != null && BROWSER_KEYTYPE != null) { // 가상키패드
			if (BROWSER_KEYTYPE
					.equals("IEONLY_KEYCRYP_AND_NONIE_VIRTUALKEY")) {
				if (ubiKeyMgr.isIE == false) {
					if (VIRTUALKEY_COMPANY.equals("INCA")) {
						System.out.print("VirtualKeypad INCA ");
						jTxCertPassword
								.addMouseListener(new CertPasswordMouseListener(
										this));
					}
				}
			}

		}
		return jTxCertPassword;
	}

	/**
	 * This method initializes jBTHarddiak
	 * 
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getJBTHarddiak() {
		if (jBTHarddiak == null) {
			jBTHarddiak = new JToggleButton();
			jBTHarddiak.setBorder(new EmptyBorder(5, 3, 5, 3));
			jBTHarddiak.setIcon(new ImageIcon(getClass().getResource(
					"/kr/co/LanvoRix/res/iconHDD.jpg")));
			jBTHarddiak.setText("하드디스크");
			jBTHarddiak.setHorizontalAlignment(SwingConstants.CENTER);
			jBTHarddiak.setHorizontalTextPosition(SwingConstants.CENTER);
			jBTHarddiak.setVerticalAlignment(SwingConstants.BOTTOM);
			jBTHarddiak.setVerticalTextPosition(SwingConstants.BOTTOM);
			jBTHarddiak.setRolloverEnabled(true);
			jBTHarddiak.setLocation(new Point(73, 5));
			jBTHarddiak.setSize(new Dimension(68, 60));
			jBTHarddiak.setFont(new Font(uiFont, Font.PLAIN, 12));
			// Starts selected, matching the default-folder scan done before the UI is built.
			jBTHarddiak.setSelected(true);
			jBTHarddiak.addMouseListener(new HddPermissionListener(this));
		}
		return jBTHarddiak;
	}

	/**
	 * Clears every row and rebuilds the table from fileMgr.certEntries after a rescan, using the
	 * same row layout as getJTable.
	 */
	private void initTableData() {

		// 기존 행을 모두 지운다.
		if (jTable != null) {
			ImageTableModel tableModel = (ImageTableModel) jTable.getModel();
			while (tableModel.getRowCount() > 0) {
				tableModel.removeRow(0);
			}

			// 수집된 정보와 인증서의 이미지를 입력데이터 Array 로 정의한다.
			int i, rowSize = 0;
			rowSize = this.fileMgr.certEntries.size();
			for (i = 0; i < rowSize; i++) {
				// Row layout: icon, user, issuer, policy name, end date, and the entry map in the
				// hidden last column.
				Object arString[] = {
						new ImageIcon(getClass().getResource(
								"/kr/co/LanvoRix/res/pki.jpg")),
						"",
						"",
						"",
						((HashMap) this.fileMgr.certEntries.get(i)).get("ENDDATE"),
						this.fileMgr.certEntries.get(i)

				};

				String SUBJECT_CN = (String) ((HashMap) this.fileMgr.certEntries
						.get(i)).get("SUBJECT_CN");
				// The subject OU is used as the user name when the CN is missing or empty.
				if (SUBJECT_CN == null || SUBJECT_CN.equals("")) {
					arString[1] = (String) ((HashMap) this.fileMgr.certEntries
							.get(i)).get("SUBJECT_OU");
				} else {
					arString[1] = SUBJECT_CN;
				}

				// CA display names are looked up under "ca_" plus the issuer CN with spaces
				// removed and upper-cased, e.g. "ab c" gives "ca_ABC"; without a match the raw
				// issuer CN is shown.
				String KEY = ((String) ((HashMap) this.fileMgr.certEntries.get(i))
						.get("ISSUER_CN")).replaceAll(" ", "").toUpperCase();
				Hashtable caTable = LanvoRixManager.getPropertyMgr().getCaNameTable();
				String ISSUER_CN = (String) caTable.get("ca_" + KEY);

				if (ISSUER_CN == null) {
					arString[2] = (String) ((HashMap) this.fileMgr.certEntries
							.get(i)).get("ISSUER_CN");
				} else {
					arString[2] = ISSUER_CN;
				}

				arString[3] = ((HashMap) this.fileMgr.certEntries.get(i))
						.get("POLICYNAME");

				tableModel.addRow(arString);
			}

			jTable.setModel(tableModel);

			// 그리드를 투명화시킨다.
			jTable.setShowGrid(false);
		}
	}

	/**
	 * This method initializes jBTUSB
	 * 
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getJBTUSB() {
		if (jBTUSB == null) {
			jBTUSB = new JToggleButton();
			jBTUSB.setBorder(new EmptyBorder(5, 3, 5, 3));
			jBTUSB.setVerticalAlignment(SwingConstants.BOTTOM);
			jBTUSB.setVerticalTextPosition(SwingConstants.BOTTOM);
			jBTUSB.setText("이동식");
			jBTUSB.setIcon(new ImageIcon(getClass().getResource(
					"/kr/co/LanvoRix/res/iconFDD.jpg")));
			jBTUSB.setRolloverEnabled(true);
			jBTUSB.setLocation(new Point(214, 5));
			jBTUSB.setSize(new Dimension(68, 60));
			jBTUSB.setFont(new Font(uiFont, Font.PLAIN, 12));
			jBTUSB.setHorizontalTextPosition(SwingConstants.CENTER);
			jBTUSB.setContentAreaFilled(false);
			jBTUSB.addMouseListener(new RemovablePermissionListener(this));
		}
		return jBTUSB;
	}

	/**
	 * Returns the system display name of a path with a trailing " (...)" part removed, e.g. "USB
	 * DRIVE (E:)" gives "USB DRIVE". A blank name falls back to the type description, and a null
	 * name returns null.
	 */
	public static String getVolumnLabel(String driver) {
		FileSystemView fsv = FileSystemView.getFileSystemView();
		File file = new File(driver);
		String volName = fsv.getSystemDisplayName(file);

		if (volName == null) {
			return null;
		} // if
		volName = volName.trim();
		if (volName == null || volName.length() <= 0) {
			volName = fsv.getSystemTypeDescription(file);
		} // if
		int idxStart = volName.lastIndexOf(" (");
		// Only a " (" after the first character is cut, so a name that starts with it is kept
		// whole.
		if (idxStart > 0) {
			volName = volName.substring(0, idxStart);
		} // if
		return volName;
	}

	/**
	 * Returns only the subdirectories of dirName, filled in two passes: the first counts them so
	 * the array can be sized, the second fills it. If dirName does not exist, the result is empty.
	 */
	public File[] getDirectoryList(String dirName) {
		// Children are joined with "/", so "/media/" gives "/media//x", which java.io.File
		// normalizes to "/media/x" on Unix-like systems.
		String DIR = "/";
		File[] files = new File[0];
		File f = new File(dirName);
		String filename[];

		int cnt = 0;

		if (f.isDirectory() || f.isFile()) {
			filename = f.list();

			for (int i = 0; i < filename.length; i++) {
				File f1 = new File(dirName + DIR + filename[i]);
				if (f1.isDirectory())
					cnt++;
			}

			// The second pass checks each entry again, so the array holds exactly the directories
			// counted in the first pass unless the folder changes in between.
			files = new File[cnt];
			int idx = 0;
			for (int i = 0; i < filename.length; i++) {
				File f1 = new File(dirName + DIR + filename[i]);
				if (f1.isDirectory()) {
					files[idx++] = f1;
				}
			}
		}
		return files;
	}

	/**
	 * This method initializes jMIClose
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMIClose() {
		if (jMIClose == null) {
			jMIClose = new JMenuItem();
			jMIClose.setText("닫기 (X)");
			jMIClose.setFont(new Font(uiFont, Font.PLAIN, 12));
			jMIClose.addActionListener(new CloseButtonListener(this));
		}
		return jMIClose;
	}

	/**
	 * This method initializes jRBMISMSConnect
	 * 
	 * @return javax.swing.JRadioButtonMenuItem
	 */
	private JRadioButtonMenuItem getJRBMISMSConnect() {
		if (jRBMISMSConnect == null) {
			jRBMISMSConnect = new JRadioButtonMenuItem();
			jRBMISMSConnect.setText("문자 수신 연결");
			// SMS connection is the default mode; the Phone Direct item is the other member of
			// menuGroup.
			jRBMISMSConnect.setSelected(true);
			jRBMISMSConnect.setFont(new Font(uiFont, Font.PLAIN, 12));
			jRBMISMSConnect.addActionListener(new DirectPhoneOffListener(this));
		}
		return jRBMISMSConnect;
	}

	/**
	 * This method initializes jRBMIPhoneDirectConnect
	 * 
	 * @return javax.swing.JRadioButtonMenuItem
	 */
	private JRadioButtonMenuItem getJRBMIPhoneDirectConnect() {
		if (jRBMIPhoneDirectConnect == null) {
			jRBMIPhoneDirectConnect = new JRadioButtonMenuItem();
			jRBMIPhoneDirectConnect.setText("휴대폰 직접 연결");
			jRBMIPhoneDirectConnect.setFont(new Font(uiFont, Font.PLAIN, 12));
			jRBMIPhoneDirectConnect.addActionListener(new DirectPhoneOnListener(
					this));
		}
		return jRBMIPhoneDirectConnect;
	}

	/**
	 * This method initializes jMIHelp1
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMIHelp1() {
		if (jMIHelp1 == null) {
			jMIHelp1 = new JMenuItem();
			jMIHelp1.setName("");
			jMIHelp1.setText("서비스 홈");
			jMIHelp1.setFont(new Font(uiFont, Font.PLAIN, 12));
			jMIHelp1.addActionListener(new BrowserOpenListener(this));
		}
		return jMIHelp1;
	}

	/**
	 * This method initializes jMIFAQ
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMIFAQ() {
		if (jMIFAQ == null) {
			jMIFAQ = new JMenuItem();
			jMIFAQ.setFont(new Font(uiFont, Font.PLAIN, 12));
			jMIFAQ.setText("FAQ");
			jMIFAQ.addActionListener(new OpenFaqPageListener(this));
		}
		return jMIFAQ;
	}

	private JMenuItem getJMIServiceInfo() {
		if (jMIServiceInfo == null) {
			jMIServiceInfo = new JMenuItem();
			jMIServiceInfo.setFont(new Font(uiFont, Font.PLAIN, 12));
			jMIServiceInfo.setText("서비스 정보");
			jMIServiceInfo.addActionListener(new PhoneServiceInfoListener(this));
		}
		return jMIServiceInfo;
	}

	/**
	 * This method initializes jCertScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJCertScrollPane() {
		if (jCertScrollPane == null) {
			jCertScrollPane = new JScrollPane();
			jCertScrollPane.setViewportView(getJTable());
		}
		return jCertScrollPane;
	}

	/**
	 * This method initializes jTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJTable() {
		if (jTable == null) {

			int i, rowSize = 0;
			// The model starts with zero rows and six columns; the rows from the scan are added
			// below.
			String[][] inDatas = new String[0][6];
			String[] inColumns = { "상태", "사용자", "발급자", "구분", "만료일", "index" };

			// 인증서 목록 테이블 모델을 생성한다.
			ImageTableModel tableModel = new NonEditableTableModel(this,
					inDatas, inColumns);

			String KEY = null;

			// 수집된 정보와 인증서의 이미지를 입력데이터 Array 로 정의한다.
			rowSize = this.fileMgr.certEntries.size();

			for (i = 0; i < rowSize; i++) {
				// Builds the same row layout as initTableData: icon, user, mapped issuer, policy,
				// end date, and entry map.
				Object arString[] = {
						new ImageIcon(getClass().getResource(
								"/kr/co/LanvoRix/res/pki.jpg")),
						"",
						"",
						"",
						((HashMap) this.fileMgr.certEntries.get(i)).get("ENDDATE"),
						this.fileMgr.certEntries.get(i)

				};

				String SUBJECT_CN = (String) ((HashMap) this.fileMgr.certEntries
						.get(i)).get("SUBJECT_CN");
				if (SUBJECT_CN == null || SUBJECT_CN.equals("")) {
					arString[1] = (String) ((HashMap) this.fileMgr.certEntries
							.get(i)).get("SUBJECT_OU");
				} else {
					arString[1] = SUBJECT_CN;
				}

				KEY = ((String) ((HashMap) this.fileMgr.certEntries.get(i))
						.get("ISSUER_CN")).replaceAll(" ", "").toUpperCase();
				Hashtable caTable = LanvoRixManager.getPropertyMgr().getCaNameTable();
				String ISSUER_CN = (String) caTable.get("ca_" + KEY);

				if (ISSUER_CN == null) {
					arString[2] = (String) ((HashMap) this.fileMgr.certEntries
							.get(i)).get("ISSUER_CN");
				} else {
					arString[2] = ISSUER_CN;
				}

				arString[3] = ((HashMap) this.fileMgr.certEntries.get(i))
						.get("POLICYNAME");
				tableModel.addRow(arString);
			}

			jTable = new JTable(tableModel);
			jTable.setAutoCreateColumnsFromModel(true);
			jTable.setRowHeight(14);
			jTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			jTable.setFont(new Font(uiFont, Font.PLAIN, 12));
			jTable.setShowGrid(false);
			jTable.getColumnModel().getColumn(0).setPreferredWidth(45);
			jTable.getColumnModel().getColumn(1).setPreferredWidth(100);
			jTable.getColumnModel().getColumn(2).setPreferredWidth(100);
			jTable.getColumnModel().getColumn(3).setPreferredWidth(100);
			jTable.getColumnModel().getColumn(4).setPreferredWidth(100);
			// Width 0 with min and max 0 hides the "index" column, while getValueAt(row, 5) still
			// returns the entry map.
			jTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			jTable.getColumnModel().getColumn(5).setMinWidth(0);
			jTable.getColumnModel().getColumn(5).setMaxWidth(0);

		}
		return jTable;
	}

	/*
	 * description : 인터페이스 닫힘처리 이벤트 리스너 parameter : none return value : none
	 */
	public void onClose() {
		try {
			this.netWorker.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.dispose();
	}

	/**
	 * This method initializes jPopupMenu
	 * 
	 * @return javax.swing.JPopupMenu
	 */
	private JPopupMenu getJPopupMenu() {
		if (jPopupMenu == null) {
			jPopupMenu = new JPopupMenu();
		}
		return jPopupMenu;
	}

	/**
	 * Shows the popup relative to this dialog at the given coordinates.
	 */
	private void popUpShow(int x, int y) {
		jPopupMenu.show(this, x, y);
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			jPanel4 = new JPanel();
			// The status bar panel holds only jLabel2, placed absolutely below the buttons.
			jPanel4.setSize(new Dimension(355, 25));
			jPanel4.setLocation(new Point(10, 260));
			jPanel4.setPreferredSize(new Dimension(240, 17));
			jPanel4.setLayout(null);
			jPanel4.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			jPanel4.add(jLabel2, null);
		}
		return jPanel4;
	}

	/**
	 * A positive step shows the progress canvas in place of the source buttons, and zero or less
	 * restores them; the value is then stored as the canvas status and repainted.
	 */
	public void setStep(int nStep) {
		if (nStep > 0) {
			processCanvas.setVisible(true);
			jBTHarddiak.setVisible(false);
			jBTUSB.setVisible(false);
		} else {
			processCanvas.setVisible(false);
			jBTHarddiak.setVisible(true);
			jBTUSB.setVisible(true);
		}
		processCanvas.status = nStep;
		processCanvas.invalidate();
		processCanvas.repaint();
	}

	/**
	 * Enables or disables the source buttons, all three menus, every input and both buttons. It
	 * requires initialize to have run, since it uses the fields directly rather than through the
	 * getters.
	 */
	public void setEnableButton(Boolean status) {
		jBTHarddiak.setEnabled(status);
		jBTUSB.setEnabled(status);

		jMenuFile.setEnabled(status);
		jMenuTools.setEnabled(status);
		jMenuHelp.setEnabled(status);

		jTxCertPassword.setEnabled(status);
		jCBTelCom.setEnabled(status);
		jCBPhoneNum1.setEnabled(status);
		jTxPhoneNum2.setEnabled(status);
		jTxPhoneNum3.setEnabled(status);
		jBTNext.setEnabled(status);
		jBTCancle.setEnabled(status);

	}

	/**
	 * Same certificate, key and password path as CertFileDoSomething. It differs in three ways: it
	 * targets the given host and port instead of carrier parameters, it reads certInfo from row 0
	 * for supplied data, and it clears the supplied data after the session starts.
	 */
	public void connectTs(String host, int port) {

		byte[] certificate = null;
		byte[] privateKey = null;
		CertificateManager mgr = new CertificateManager();
		HashMap certInfo = null;

		if (derData == null && keyData == null) {
			int selectRow = 0;

			selectRow = getJTable().getSelectedRow();
			if (selectRow < 0) {
				JOptionPane.showMessageDialog(this, "인증서를 선택하세요.");
				return;
			}

			certInfo = (HashMap) getJTable().getValueAt(selectRow, 5);

			String selectedPath = (String) certInfo.get("FILEPATH");
			String certPath = selectedPath;
			String keyPath = selectedPath;

			int posStart = selectedPath.lastIndexOf(".");
			String Extension = selectedPath.substring(posStart).toUpperCase();

			if (Extension.equals(".CER")) {
				keyPath = certPath.substring(0, posStart) + ".key";
			} else {
				String selectedPath1 = selectedPath.substring(0,
						selectedPath.lastIndexOf(File.separator));
				File dir = new File(selectedPath1 + File.separator);

				if (dir.isDirectory()) {
					String files[] = dir.list();
					String filename = "";
					String file_extension = "";
					for (int i = 0; i < files.length; i++) {
						posStart = files[i].indexOf(".");
						// Names whose first dot is at position 0, such as ".key", are skipped
						// here.
						if (posStart > 0) {
							file_extension = files[i].substring(posStart)
									.toUpperCase();
							filename = files[i].toLowerCase();

							// 서명용 / 키관리용 개인키 파일을 찾는다
							if (filename.indexOf("sign") >= 0) {
								if (filename.indexOf("pri") >= 0) {
									if (files[i].indexOf(".key") > 0) {
										keyPath = selectedPath1 + File.separator
												+ files[i];
									}
								}
							}

							if (filename.indexOf("km") >= 0) {
								if (filename.indexOf("pri") >= 0) {
									if (files[i].indexOf(".key") > 0) {
										keyPath = selectedPath1 + File.separator
												+ files[i];
									}
								}
							}
						}
					}
				}
			}

			try {
				FileInputStream fis_cer = null;
				FileInputStream fis_key = null;

				fis_cer = new FileInputStream(certPath);
				fis_key = new FileInputStream(keyPath);

				certificate = new byte[fis_cer.available()];
				ByteUtils.readFully(certificate, fis_cer);

				privateKey = new byte[fis_key.available()];
				ByteUtils.readFully(privateKey, fis_key);
				fis_cer.close();
				fis_key.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			certificate = derData;
			privateKey = keyData;
			// With supplied data, the entry map for the session is read from the first table row.
			certInfo = (HashMap) getJTable().getValueAt(0, 5);
		}

		try {
			mgr.setCert(certificate);
			mgr.setPrivateKey(privateKey);

			String pwd = "";

			if (VIRTUALKEY_COMPANY != null && BROWSER_KEYTYPE != null) {
				if (ubiKeyMgr.isIE == false
						&& BROWSER_KEYTYPE
								.equals("IEONLY_KEYCRYP_AND_NONIE_VIRTUALKEY")) {
					if (VIRTUALKEY_COMPANY.equals("INCA")) {
						KeyPadValue keypadValue = (KeyPadValue) keyProtectData;
						byte[] keypadData = keypadValue == null ? new byte[0] : keypadValue.getValue();
						pwd = new String(keypadData);
					}
				} else {
					pwd = new String(getJTxCertPassword().getPassword());
				}
			} else {
				pwd = new String(getJTxCertPassword().getPassword());
			}
			mgr.unlockPrivateKey(pwd);

			setEnableButton(false);

			THIS.netWorker = new SecureSession(ubiKeyMgr);

			// PKI Interface 설정
			THIS.netWorker.setDialog(THIS, pkiDlg);

			// 폰인증확정모듈 설정
			this.netWorker.setCertificate(certificate);
			this.netWorker.setPrivateKey(privateKey);
			this.netWorker.setPhoneNumber(jCBPhoneNum1.getSelectedObjects()[0]
					.toString()
					+ jTxPhoneNum2.getText() + jTxPhoneNum3.getText());
			this.netWorker
					.setTelCo(jCBTelCom.getSelectedItem().toString());
			this.netWorker.setCertInfo(certInfo);
			// An explicit host and port replace the carrier parameter record used by
			// CertFileDoSomething.
			this.netWorker.setHostPort(host, port);

			this.netWorker.setSubscriberId("1");
			this.netWorker.start();

			// 처리 종료 후, 입력받은 DER + PrivateKey 정보 삭제 및 초기화.
			derData = null;
			keyData = null;

		} catch (CryptoException e) {
			e.printStackTrace();
		} catch (CryptoError e) {
			JOptionPane.showMessageDialog(this, "패스워드가 틀립니다.");
			e.printStackTrace();
		}
	}
}
