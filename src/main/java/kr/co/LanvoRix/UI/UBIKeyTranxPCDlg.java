/*
 * Modal dialog, owned by another dialog, where the user picks a carrier and types a three-part
 * mobile number that starts a SecureSession worker. The constructor calls initialize, which picks
 * uiFont by operating system and then builds the content pane and menu bar through lazy getters,
 * so the font must be chosen first. Key bindings send Escape and Enter to actions, and buttons and
 * menu items forward clicks to listener classes built with this dialog. Through TranxView, other
 * code toggles controls, swaps the prompt for the progress canvas, stores byte arrays, starts the
 * session with connectTs and ends it with onClose.
 */
package kr.co.LanvoRix.UI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import kr.co.LanvoRix.LanvoRixManager;
import kr.co.LanvoRix.session.SecureSession;

/**
 * Implements TranxView so session code can drive this dialog without knowing its Swing layout.
 */
public class UBIKeyTranxPCDlg extends JDialog implements TranxView {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts false, which agrees with the first Tools radio item being selected at start; the two
	 * radio items register listeners built with this dialog.
	 */
	boolean phoneDirect = false;
	public boolean isPhoneDirect() {
		return phoneDirect;
	}

	public void setPhoneDirect(boolean phoneDirect) {
		this.phoneDirect = phoneDirect;
	}

	private JMenuBar	jJMenuBar	= null;
	private JMenu		jFileMenu	= null;
	private JMenu		jToolsMenu	= null;
	private JMenu		jHelpMenu	= null;
	
	/**
	 * Package-visible so code outside this class can reach it; setEnableButton never touches it,
	 * only its parent File menu.
	 */
	JMenuItem			jSaveMenuItem		= null;
	private JMenuItem	jEndMenuItem		= null;
	
	private JMenuItem	jConnectMenuItem	= null;
	
	private JPanel		jPanel				= null;

	private JLabel		jLabel2				= null;

	/**
	 * The carrier, prefix and two number fields are package-visible and are read directly by
	 * connectTs when building the phone number.
	 */
	JComboBox			jCBTelco			= null;

	String[] comboItem = new String[4];

	JComboBox			jCBPhoneNum1		= null;

	JTextField			jTxPhoneNum2		= null;

	JTextField			jTxPhoneNum3		= null;

	private JLabel jLabel3 = null;

	private JLabel jLabel31 = null;

	private JRadioButtonMenuItem jRBMISMSConnect = null;

	private JRadioButtonMenuItem jRBMIPhoneDirectConnect = null;
	/**
	 * Radio Buttion 그룹
	 */
	private ButtonGroup menuGroup = new ButtonGroup();

	private JMenuItem jMIHelp1	= null;
	private JMenuItem jMIFAQ	= null;
	private JMenuItem jMIServiceInfo	= null;

	private EtchedBorder boarder1 	= null;
	private EtchedBorder boarder2 	= null;
	private EtchedBorder boarder3 	= null;
	private EtchedBorder boarder4 	= null;

	private JPanel jPanel1 = null;
	private JLabel jLabel = null;
	private JPanel jPanel2 = null;
	
	/**
	 * 본인 확인을 위한 버튼
	 */
	JButton	jBtNext			= null;

	private JButton		jBtCancle		= null;
	private JPanel		jPanel3			= null;
	private JLabel		jLabel1			= null;
	private JLabel		jLabel4			= null;
	JButton				jButton			= null;
	private JPanel		jPanel4			= null;
	private JLabel		jLabel5			= null;
	
	
	/**
	 * OS 에 따라 다르게 주입된다
	 * 
	 */
	String			uiFont			= "";

	/**
	 * Created at field initialization so it already exists when getJPanel1 sets its bounds;
	 * setStep writes its status field directly.
	 */
	ProcessCanvas	processCanvas	= new ProcessCanvas();

	/**
	 * Owner dialog, used to centre this dialog and handed to the session together with THIS in
	 * connectTs.
	 */
	JDialog			pkiDlg			= null;
	LanvoRixManager		ubiKeyMgr		= null;
	/**
	 * Stays null until connectTs runs; each connectTs call replaces it with a new SecureSession.
	 */
	SecureSession		netWorker		= null;
	
	/**
	 * Always the same object as this; it is set in the constructor before initialize runs, so
	 * getSelf never returns null once construction has finished.
	 */
	UBIKeyTranxPCDlg	THIS			= null;

	/**
	 * Written through the TranxView setters and only stored here; nothing in this class reads them
	 * except the getters.
	 */
	byte[]	derData	= null;
	byte[]	keyData	= null;
	
	public byte[] getDerData() {
		return derData;
	}
	public byte[] getKeyData() {
		return keyData;
	}
	public void setDerData(byte[] derData) {
		this.derData = derData;
	}
	public void setKeyData(byte[] keyData) {
		this.keyData = keyData;
	}
	
	public JDialog getSelf(){
		return THIS;
	}

	/**
	 * Creates the modal dialog owned by the given dialog
	 */
	public UBIKeyTranxPCDlg(LanvoRixManager ubiKeyMgr_, JDialog pkiDlg_) {
		// Passing true makes the dialog modal from construction, so setVisible blocks the caller
		// until the dialog closes.
		super(pkiDlg_, "Ubikey", true);
		this.pkiDlg	= pkiDlg_;
		this.ubiKeyMgr	= ubiKeyMgr_;
		THIS			= this;

		/**
		 * Initialize and Load dialog
		 */
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		//Get system name
		String os_name = System.getProperty("os.name") ;
		// Lower-casing lets the substring checks match names such as Windows or Linux regardless
		// of case; the same check is repeated in several getters.
		String os_name_low = os_name.toLowerCase();
		/**
		 * Set UI font
		 */
		if ( os_name_low.indexOf("window") >= 0 ||
				os_name_low.indexOf("linux") >= 0 ) {
			// Windows and Linux get a named Korean font; any other system, macOS included, falls
			// back to the logical Dialog font. Every getter builds its Font from uiFont, so this
			// must run before them.
			uiFont = "굴림체" ;
		} else {
			uiFont = "Dialog" ;
		}
		
		// The content pane uses absolute positions throughout, so every child's coordinates must
		// fit this fixed 381x343 size, which is also why resizing is turned off.
		this.setSize(381, 343);
		this.setModal(true);

		this.setResizable(false);
		// Building the content pane creates jBtNext, jButton and the number fields; the setEnabled
		// calls below would throw if this ran after them.
		this.setContentPane(getJPanel());
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(pkiDlg);

		// Building the menu bar creates jSaveMenuItem and both radio items, which the lines below
		// use.
		this.setJMenuBar(getJJMenuBar());
		this.addWindowListener(new PCDlgWindowClosingListener(this));
		
		// The two buttons and the save menu item start disabled and stay so until other code
		// enables them.
		jBtNext.setEnabled(false);		
		jButton.setEnabled(false);
		jSaveMenuItem.setEnabled(false);
		

		/**
		 * 문자 수신 연결과 휴대폰 직접 연결 중 하나만 선택된다
		 */
		menuGroup.add(jRBMISMSConnect);
		// Must come after the menu bar is built: before that both radio fields are still null, and
		// ButtonGroup.add ignores a null button, which would leave the group empty.
		menuGroup.add(jRBMIPhoneDirectConnect);

		this.addKeyListener(new EmptyPCDlgKeyListener(this));
		
		// Both bindings use WHEN_IN_FOCUSED_WINDOW on the root pane, so Escape and Enter work
		// wherever focus sits in the dialog, text fields included.
		KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false);
		KeyStroke enterKey = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, false);
		
		CloseDlgAction closeAction = new CloseDlgAction(this);
		ClickNextButtonAction enterAction = new ClickNextButtonAction(this);
		
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(stroke, "ESCAPE");
		// The action-map key must match the string put in the input map, or the keystroke finds no
		// action.
		this.getRootPane().getActionMap().put("ESCAPE", closeAction);
		
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(enterKey, "ENTER");
		this.getRootPane().getActionMap().put("ENTER", enterAction);

	}

	/**
	 * [메뉴] This method initializes jJMenuBar
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getJJMenuBar() {
		// Each getter follows the same pattern: build on the first call, then return the same
		// instance, so calling one twice never adds duplicate components.
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJFileMenu());
			jJMenuBar.add(getJToolsMenu());
			jJMenuBar.add(getJHelpMenu());
		}
		return jJMenuBar;
	}

	/**
	 * [메뉴] This method initializes jFileMenu
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJFileMenu() {
		if (jFileMenu == null) {
			jFileMenu = new JMenu();
			jFileMenu.setText("파일");
			jFileMenu.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jFileMenu.add(getJSaveMenuItem());
			jFileMenu.add(getJEndMenuItem());
		}
		return jFileMenu;
	}

	/**
	 * [메뉴] This method initializes jToolsMenu
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJToolsMenu() {
		if (jToolsMenu == null) {
			jToolsMenu = new JMenu();
			jToolsMenu.setText("도구");
			jToolsMenu.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jToolsMenu.add(getJRBMISMSConnect());
			jToolsMenu.add(getJRBMIPhoneDirectConnect());
		}
		
		return jToolsMenu;
	}

	/**
	 * [메뉴] This method initializes jRBMISMSConnect
	 * 
	 * @return javax.swing.JRadioButtonMenuItem
	 */
	private JRadioButtonMenuItem getJRBMISMSConnect() {
		if (jRBMISMSConnect == null) {
			jRBMISMSConnect = new JRadioButtonMenuItem();
			jRBMISMSConnect.setText("문자 수신 연결");
			jRBMISMSConnect.setSelected(true);
			jRBMISMSConnect.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			// Choosing this item runs a listener built with this dialog; the paired item below
			// does the same with another listener class.
			jRBMISMSConnect.addActionListener(new SetPhoneDirectFalseListener(this));
		}
		
		return jRBMISMSConnect;
	}

	/**
	 * [메뉴] This method initializes jRBMIPhoneDirectConnect
	 * 
	 * @return javax.swing.JRadioButtonMenuItem
	 */
	private JRadioButtonMenuItem getJRBMIPhoneDirectConnect() {
		if (jRBMIPhoneDirectConnect == null) {
			jRBMIPhoneDirectConnect = new JRadioButtonMenuItem();
			jRBMIPhoneDirectConnect.setText("휴대폰 직접 연결");
			jRBMIPhoneDirectConnect.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jRBMIPhoneDirectConnect.addActionListener(new SetPhoneDirectTrueListener(this));
		}
		
		return jRBMIPhoneDirectConnect;
	}

	/**
	 * [메뉴] This method initializes jHelpMenu
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJHelpMenu() {
		if (jHelpMenu == null) {
			jHelpMenu = new JMenu();
			jHelpMenu.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jHelpMenu.setText("도움말");
			jHelpMenu.setFont(new Font(uiFont, Font.PLAIN, 12));

			jHelpMenu.add(getJMIHelp1());
			jHelpMenu.add(getJMIFAQ());
			jHelpMenu.add(getJMIServiceInfo());
		}
		return jHelpMenu;
	}

	/**
	 * [메뉴] This method initializes jMIHelp1
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMIHelp1() {
		if (jMIHelp1 == null) {
			jMIHelp1 = new JMenuItem();
			jMIHelp1.setName("");
			jMIHelp1.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jMIHelp1.setText("서비스 홈");
			jMIHelp1.addActionListener(new OpenPhoneUrlListener(this));
		}
		return jMIHelp1;
	}

	/**
	 * [메뉴] This method initializes jMIFAQ
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMIFAQ() {
		if (jMIFAQ == null) {
			jMIFAQ = new JMenuItem();
			jMIFAQ.setText("FAQ");
			jMIFAQ.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jMIFAQ.addActionListener(new OpenFaqUrlListener(this));
		}
		return jMIFAQ;
	}

	/**
	 * [메뉴] This menthod initializes jMIServiceInfo
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJMIServiceInfo() {
		if (jMIServiceInfo == null) {
			jMIServiceInfo = new JMenuItem();
			jMIServiceInfo.setText("서비스 정보");
			jMIServiceInfo.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jMIServiceInfo.addActionListener(new PCServiceInfoListener(this));
		}
		return jMIServiceInfo;
	}

	/**
	 * [메뉴] This method initializes jSaveMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJSaveMenuItem() {
		if (jSaveMenuItem == null) {
			jSaveMenuItem = new JMenuItem();
			jSaveMenuItem.setText("인증서 휴대폰 저장");
			jSaveMenuItem.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jSaveMenuItem.addActionListener(new PhoneModifyListener(this));
		}
		return jSaveMenuItem;
	}

	/**
	 * [메뉴] This method initializes jEndMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJEndMenuItem() {
		if (jEndMenuItem == null) {
			jEndMenuItem = new JMenuItem();
			jEndMenuItem.setText("닫기");
			jEndMenuItem.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jEndMenuItem.addActionListener(new CancelListener(this));
		}
		return jEndMenuItem;
	}

	/**
	 * [메뉴] This method initializes jConnectMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getJConnectMenuItem() {
		if (jConnectMenuItem == null) {
			jConnectMenuItem = new JMenuItem();
			jConnectMenuItem.setText("연결설정");
		}
		return jConnectMenuItem;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			//Get system name
			String os_name = System.getProperty("os.name") ;
			String os_name_low = os_name.toLowerCase();

			jLabel31 = new JLabel();
			jLabel31.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			// The dash labels move with the fields around them. Example on macOS: the prefix box
			// spans x 145 to 220, the first dash sits at 220, and the middle field starts at 237.
			// On Windows the prefix ends at 203, the dash sits at 210, and the field starts at
			// 227.
			if (os_name_low.indexOf("mac") >= 0) {
				jLabel31.setLocation(new Point(282, 10));
			} else {
				jLabel31.setLocation(new Point(273, 10));
			}
			jLabel31.setSize(new Dimension(13, 20));
			jLabel31.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jLabel31.setText("ㅡ");
			jLabel3 = new JLabel();
			jLabel3.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			if (os_name_low.indexOf("mac") >= 0) {
				jLabel3.setLocation(new Point(220, 10));
			} else {
				jLabel3.setLocation(new Point(210, 10));
			}
			jLabel3.setSize(new Dimension(13, 20));
			jLabel3.setFont(new Font(uiFont, Font.PLAIN, 12));
			jLabel3.setText("ㅡ");
			
			jLabel2 = new JLabel();
			jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
			if ( os_name_low.indexOf("mac") >= 0 ||
					os_name_low.indexOf("linux") >= 0) {
				// The phone-number caption starts at x 3 on macOS and Linux and at 13 elsewhere.
				jLabel2.setLocation(new Point(3, 10));
			} else {
				jLabel2.setLocation(new Point(13, 10));
			}
			jLabel2.setSize(new Dimension(75, 20));
			jLabel2.setFont(new Font(uiFont, Font.PLAIN, 12));
			jLabel2.setText("휴대폰 번호");
			
			jPanel = new JPanel();
			// With no layout manager each child is placed only by its own location and size; a
			// child left without a size stays zero-sized and does not show.
			jPanel.setLayout(null);
			jPanel.setName("JFrameContentPane");
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJPanel2(), null);
			jPanel.add(getJBtNext(), null);
			jPanel.add(getJBtCancle(), null);
			jPanel.add(getJPanel3(), null);
			jPanel.add(getJPanel4(), null);
		}
		return jPanel;
	}

	/**
	 * [본인인증 휴대폰  정보] This method initializes jCBTelco
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJCBTelco() {
		if (jCBTelco == null) {
			//Get system name
			String os_name = System.getProperty("os.name") ;
			String os_name_low = os_name.toLowerCase();

			// The selected entry's text is passed unchanged to the session as the carrier in
			// connectTs; the first entry is preselected.
			jCBTelco = new JComboBox(new String[] { "SKT", "KT", "LG U+" });
			jCBTelco.setSelectedIndex(0);
			// macOS gets an 11-point font and an 85-pixel-wide box at x 67, Linux 65 pixels at x
			// 80, and other systems 55 pixels at x 90.
			if ( os_name_low.indexOf("mac") >= 0) {

				jCBTelco.setFont(new Font(uiFont, Font.PLAIN, 11));
			
				jCBTelco.setLocation(new Point(67, 10));
				jCBTelco.setSize(new Dimension(85, 20));
			} else if ( os_name_low.indexOf("linux") >= 0) {

				jCBTelco.setFont(new Font(uiFont, Font.PLAIN, 12));
			
				jCBTelco.setLocation(new Point(80, 10));
				jCBTelco.setSize(new Dimension(65, 20));
			} else {
				jCBTelco.setFont(new Font(uiFont, Font.PLAIN, 12));
			
				jCBTelco.setLocation(new Point(90, 10));
				jCBTelco.setSize(new Dimension(55, 20));
			}
		}
		
		return jCBTelco;
	}

	/**
	 * [본인인증 휴대폰  정보] This method initializes jCBPhoneNum1
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJCBPhoneNum1() {
		if (jCBPhoneNum1 == null) {
			//Get system name
			String os_name = System.getProperty("os.name") ;
			String os_name_low = os_name.toLowerCase();

			// No index is set, so the first prefix in the array is the initial selection;
			// connectTs reads whichever one is selected.
			jCBPhoneNum1 = new JComboBox(new String[] {
					"010", "011", "016", "017", "018", "019" });

			if ( os_name_low.indexOf("mac") >= 0 ) {

				jCBPhoneNum1.setFont(new Font(uiFont, Font.PLAIN, 11));
			
				jCBPhoneNum1.setLocation(new Point(145, 10));
				jCBPhoneNum1.setSize(new Dimension(75, 20));
			} else if ( os_name_low.indexOf("linux") >= 0 ) {

				jCBPhoneNum1.setFont(new Font(uiFont, Font.PLAIN, 12));
			
				jCBPhoneNum1.setLocation(new Point(150, 10));
				jCBPhoneNum1.setSize(new Dimension(55, 20));
			} else {
				jCBPhoneNum1.setFont(new Font(uiFont, Font.PLAIN, 12));
			
				jCBPhoneNum1.setLocation(new Point(155, 10));
				jCBPhoneNum1.setSize(new Dimension(48, 20));
			}
			
		}
		return jCBPhoneNum1;
	}

	/**
	 * [본인인증 휴대폰  정보] This method initializes jTxPhoneNum2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTxPhoneNum2() {
		if (jTxPhoneNum2 == null) {
			//Get system name
			String os_name = System.getProperty("os.name") ;
			String os_name_low = os_name.toLowerCase();
			jTxPhoneNum2 = new JTextField();
			jTxPhoneNum2.setBorder(new BevelBorder(BevelBorder.LOWERED));
			// The DigitOnlyDocument built with 4 replaces the field's default document, so what
			// the field accepts is decided by that class and not by JTextField.
			jTxPhoneNum2.setDocument(new DigitOnlyDocument(4));
			if ( os_name_low.indexOf("mac") >= 0 ) {
				jTxPhoneNum2.setLocation(new Point(237, 10));
			} else {
				jTxPhoneNum2.setLocation(new Point(227, 10));
			}
			jTxPhoneNum2.setSize(new Dimension(40, 20));
			jTxPhoneNum2.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			// The middle field gets a PhoneNumFocusKeyListener and the last field a
			// PhoneNumKeyListener; both are built with this dialog.
			jTxPhoneNum2.addKeyListener(new PhoneNumFocusKeyListener(this));
		}
		
		return jTxPhoneNum2;
	}

	/**
	 * [본인인증 휴대폰  정보] This method initializes jTxPhoneNum3
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTxPhoneNum3() {
		if (jTxPhoneNum3 == null) {
			//Get system name
			String os_name = System.getProperty("os.name") ;
			String os_name_low = os_name.toLowerCase();
			jTxPhoneNum3 = new JTextField();
			jTxPhoneNum3.setBorder(new BevelBorder(BevelBorder.LOWERED));
			jTxPhoneNum3.setDocument(new DigitOnlyDocument(4));
			if ( os_name_low.indexOf("mac") >= 0 ) {
				jTxPhoneNum3.setLocation(new Point(302, 10));
			} else {
				jTxPhoneNum3.setLocation(new Point(292, 10));
			}
			jTxPhoneNum3.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jTxPhoneNum3.setSize(new Dimension(42, 20));
			
			jTxPhoneNum3.addKeyListener(new PhoneNumKeyListener(this));
		}
		return jTxPhoneNum3;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			// The canvas (341x70 at 1,1) and the prompt label (353x68 at 0,0) cover the same area
			// of the panel; setStep shows one and hides the other, and the canvas starts hidden.
			processCanvas.setBounds(new Rectangle(1, 1, 341, 70));
			jLabel = new JLabel();
			jLabel.setText("휴대폰 번호를 입력 후 \"다음\"을 누르세요.");
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel.setName("jLabel");
			jLabel.setLocation(new Point(0, 0));
			jLabel.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jLabel.setSize(new Dimension(353, 68));
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			
			jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.setSize(new Dimension(353, 68));
			jPanel1.setLocation(new Point(13, 10));
			boarder1 = new EtchedBorder(EtchedBorder.LOWERED);

			// Under the null layout the constraint argument has no effect on placement; only the
			// bounds set above matter.
			jPanel1.add(jLabel, jLabel.getName());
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
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.setSize(new Dimension(353, 43));
			// Panels and buttons are stacked by fixed y values: panel1 spans 10 to 78, this panel
			// 81 to 124, the buttons 136 to 160, panel3 191 to 257 and panel4 260 to 284.
			jPanel2.setLocation(new Point(13, 81));
			
			jPanel2.add(jLabel2, null);
			jPanel2.add(getJCBTelco(), null);
			jPanel2.add(getJCBPhoneNum1(), null);
			
			jPanel2.add(jLabel3, null);
			jPanel2.add(getJTxPhoneNum2(), null);
			jPanel2.add(getJTxPhoneNum3(), null);
			jPanel2.add(jLabel31, null);
			boarder2 = new EtchedBorder(EtchedBorder.LOWERED);
			
			jPanel2.setBorder(boarder2);

		}
		return jPanel2;
	}

	/**
	 * [본인확인] This method initializes jBtNext
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBtNext() {
		if (jBtNext == null) {
			jBtNext = new JButton();
			jBtNext.setSize(new Dimension(82, 24));
			jBtNext.setLocation(new Point(88, 136));

		        // Preferred size is only read by layout managers, so under the null layout the
		        // 82x24 set above is the size that shows.
		        jBtNext.setPreferredSize(new Dimension(58, 24));
			
			jBtNext.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jBtNext.setText("다음");
			jBtNext.setContentAreaFilled(false);
			jBtNext.addActionListener(new PhoneRequestListener(this));
		}
		return jBtNext;
	}

	/**
	 * Enables or disables the three menus, the four number inputs and all three buttons together.
	 * It needs initialize to have run, or the fields are null. A null argument throws when it is
	 * unboxed at the first call, and the save menu item is not changed, although disabling the
	 * File menu makes it unreachable.
	 */
	public void setEnableButton(Boolean enable) {
		jFileMenu.setEnabled(enable);
		jToolsMenu.setEnabled(enable);
		jHelpMenu.setEnabled(enable);
		
		jCBTelco.setEnabled(enable);
		jCBPhoneNum1.setEnabled(enable);
		jTxPhoneNum2.setEnabled(enable);
		jTxPhoneNum3.setEnabled(enable);
		jBtNext.setEnabled(enable);
		jBtCancle.setEnabled(enable);
		jButton.setEnabled(enable);
	}
	/**
	 * This method initializes jBtCancle
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBtCancle() {
		if (jBtCancle == null) {
			jBtCancle = new JButton();
			jBtCancle.setLocation(new Point(205, 136));
			jBtCancle.setSize(new Dimension(82, 24));
			jBtCancle.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jBtCancle.setText("취소");
			jBtCancle.setContentAreaFilled(false);
			jBtCancle.addActionListener(new ExitListener(this));
		}
		return jBtCancle;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(7, 38, 240, 15));
			jLabel4.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jLabel4.setText("추가 저장을 누르세요.");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(7, 13, 239, 20));
			jLabel1.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jLabel1.setText("휴대폰에 다른인증서를 추가로 저장하려면");
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			jPanel3.setSize(new Dimension(353, 66));
			jPanel3.setLocation(new Point(14, 191));
			jPanel3.add(jLabel1, null);
			jPanel3.add(jLabel4, null);
			jPanel3.add(getJButton(), null);
			boarder3 = new EtchedBorder(EtchedBorder.LOWERED);
			
			jPanel3.setBorder(boarder3);

		}
		return jPanel3;
	}

	/**
	 * [인증서 추가 저장] This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setPreferredSize(new Dimension(68, 34));
			jButton.setLocation(new Point(253, 27));
			// The shown size is 82x19; as with jBtNext, the preferred size set above has no effect
			// without a layout manager.
			jButton.setSize(new Dimension(82, 19));
			jButton.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jButton.setText("추가저장");
			jButton.setContentAreaFilled(false);
			
			jButton.addActionListener(new PhoneModifyConfirmListener(this));
		}
		return jButton;
	}
	
	/**
	 * Disconnects the session and then disposes the dialog. Any exception from disconnect is
	 * caught and printed, so dispose still runs; if connectTs was never called, netWorker is null
	 * and that exception also lands in the catch.
	 */
	public void onClose() {
		try {
			netWorker.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.dispose();
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jLabel5 = new JLabel();
			jLabel5.setName("jLabel5");
			jLabel5.setBounds(new Rectangle(7, 2, 335, 18));
			jLabel5.setFont(new Font(uiFont, Font.PLAIN, 12));
			
			jLabel5.setText("서비스 문의 : 국번없이 114 / 02-123-4567");
			jPanel4 = new JPanel();
			jPanel4.setLayout(null);
			jPanel4.setLocation(new Point(14, 260));
			jPanel4.setSize(new Dimension(353, 24));
			boarder4 = new EtchedBorder(EtchedBorder.LOWERED);
			
			jPanel4.setBorder(boarder4);

			jPanel4.add(jLabel5, null);
		}
		return jPanel4;
	}

	/**
	 * A positive step shows the progress canvas and hides the prompt; zero or a negative step does
	 * the reverse. The status is stored either way, so setStep(0) hides the canvas while setting
	 * its status to 0. The invalidate and repaint calls make the canvas redraw with the new value.
	 */
	public void setStep(int step) {
		if ( step > 0 ) {
			this.processCanvas.setVisible(true);
			this.jLabel.setVisible(false);
		} else {
			this.processCanvas.setVisible(false);
			this.jLabel.setVisible(true);
		}
		this.processCanvas.status = step;
		this.processCanvas.invalidate();
		this.processCanvas.repaint();

	}
	
	/**
	 * Builds a new session, gives it the host, this dialog and its owner, the phone number, the
	 * carrier and a fixed subscriber id, and only then starts it, so the worker is fully set up
	 * before start.
	 */
	public void connectTs(String ip, int port) {
		netWorker = new SecureSession(ubiKeyMgr);
		netWorker.setHostPort(ip, port);

		netWorker.setDialog(THIS,pkiDlg);

		// The parts are joined without separators: prefix 010 with fields 1234 and 5678 gives
		// 01012345678, and empty fields yield just the prefix.
		String strPhoneNum = this.jCBPhoneNum1.getSelectedObjects()[0].toString() + this.jTxPhoneNum2.getText() + this.jTxPhoneNum3.getText();
		netWorker.setPhoneNumber(strPhoneNum);

		String telCo = this.jCBTelco.getSelectedItem().toString();
		netWorker.setTelCo(telCo);
		
		netWorker.setSubscriberId("2");
		netWorker.start();
	}
}
