/*
 * Modal dialog that takes a 16-digit approval number as four 4-digit text fields on a panel with
 * fixed positions. Behaviour comes from listener and action classes that are each handed the
 * dialog, so the fields, buttons and session are public for them and for tests to read and drive.
 * Escape and Enter are bound on the root pane. Because the dialog is modal, run() blocks its
 * calling thread until the dialog closes.
 */
package kr.co.LanvoRix.UI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import kr.co.LanvoRix.session.SecureSession;

/**
 * 휴대폰에 표시된 16자리 승인번호를 4자리씩 입력받는 다이얼로그
 */
public final class ApprovalNumberDialog extends JDialog implements Runnable {
	private static final long serialVersionUID = 1L;

	public JTextField pinField1 = null;
	public JTextField pinField2 = null;
	public JTextField pinField3 = null;
	public JTextField pinField4 = null;

	public JButton okButton = null;
	public JButton jBtCancle = null;

	public SecureSession pkiService = null;

	public ApprovalNumberDialog(SecureSession session, JDialog parent) {
		super(parent, "승인번호 입력", true);
		this.pkiService = session;

		this.setSize(new Dimension(340, 170));
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JPanel jPanel = new JPanel();
		// With a null layout, each child is placed only by its setLocation and setSize, so any
		// component added later needs explicit bounds or it gets no usable size.
		jPanel.setLayout(null);

		JLabel jLabel = new JLabel("휴대폰에 표시된 16자리 숫자를 입력하세요.");
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel.setLocation(new Point(10, 10));
		jLabel.setSize(new Dimension(315, 20));
		jPanel.add(jLabel, null);

		pinField1 = getPinField(jPanel, 0);
		pinField2 = getPinField(jPanel, 1);
		pinField3 = getPinField(jPanel, 2);
		pinField4 = getPinField(jPanel, 3);
		// Each field gets its own listener class, so the fields are not interchangeable;
		// TransferTest fills them in order with characters 0-3, 4-7, 8-11 and 12-15 of the number.
		pinField1.addKeyListener(new PinFieldKeyListener(this));
		pinField2.addKeyListener(new SecondFieldKeyListener(this));
		pinField3.addKeyListener(new ThirdFieldKeyListener(this));
		pinField4.addKeyListener(new FourthFieldKeyListener(this));

		okButton = new JButton("확인");
		okButton.setLocation(new Point(75, 85));
		okButton.setSize(new Dimension(80, 24));
		// Starts disabled, and nothing in this class enables it, so a click only counts once some
		// listener has enabled it.
		okButton.setEnabled(false);
		okButton.addActionListener(new ConfirmButtonListener(this));
		jPanel.add(okButton, null);

		jBtCancle = new JButton("취소");
		jBtCancle.setLocation(new Point(175, 85));
		jBtCancle.setSize(new Dimension(80, 24));
		jBtCancle.addActionListener(new CancelButtonListener(this));
		jPanel.add(jBtCancle, null);

		this.setContentPane(jPanel);

		// WHEN_IN_FOCUSED_WINDOW lets Escape and Enter reach these actions whichever field or
		// button has focus.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new CancelKeyAction(this));
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "ENTER");
		this.getRootPane().getActionMap().put("ENTER", new ClickCertButtonAction(this));

		this.addWindowListener(new CloseWindowAdapter(this));
		this.setLocationRelativeTo(parent);
	}

	private JTextField getPinField(JPanel jPanel, int index) {
		JTextField field = new JTextField();
		field.setBorder(new BevelBorder(BevelBorder.LOWERED));
		field.setDocument(new DigitOnlyDocument(4));
		field.setHorizontalAlignment(JTextField.CENTER);
		// Fields are 72 pixels apart from x=30: indexes 0 to 3 give x=30, 102, 174 and 246, and
		// with width 60 the last field ends at 306, inside the 340-wide dialog.
		field.setLocation(new Point(30 + index * 72, 45));
		field.setSize(new Dimension(60, 22));
		jPanel.add(field, null);
		return field;
	}

	public void run() {
		setVisible(true);
	}
}
