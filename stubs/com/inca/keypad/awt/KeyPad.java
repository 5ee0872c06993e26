/*
 * Stand-in for the keyboard-security vendor's virtual keypad (com.inca.keypad.awt), which cannot
 * be had here. A window of character buttons: each click types into the KeyPadValue and puts a
 * mask character into the password field; "확인" closes it.
 */
package com.inca.keypad.awt;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

public class KeyPad extends JDialog implements ActionListener {
	private static final String KEYS = "1234567890qwertyuiopasdfghjklzxcvbnm!@#$%^&*";

	private final JPasswordField field;
	private final KeyPadValue value;

	public KeyPad(JPasswordField field, KeyPadValue value, int type, boolean modal) throws KeyPadException {
		super(field == null ? null : SwingUtilities.getWindowAncestor(field), "가상 키패드");
		if (field == null || value == null) {
			throw new KeyPadException(-1, "no field or value holder");
		}
		this.field = field;
		this.value = value;
		setModal(modal);
		getContentPane().setLayout(new GridLayout(0, 10));
		for (int i = 0; i < KEYS.length(); i++) {
			addKey(String.valueOf(KEYS.charAt(i)));
		}
		addKey("←");
		addKey("확인");
		field.setText("");
		pack();
		setLocationRelativeTo(field);
	}

	private void addKey(String label) {
		JButton b = new JButton(label);
		b.setMargin(new java.awt.Insets(2, 2, 2, 2));
		b.addActionListener(this);
		getContentPane().add(b);
	}

	public void actionPerformed(ActionEvent e) {
		String key = e.getActionCommand();
		if (key.equals("확인")) {
			dispose();
			return;
		}
		if (key.equals("←")) {
			value.erase();
		} else {
			value.type(key.charAt(0));
		}
		field.setText(new String(new char[value.getValue().length]).replace('\0', '*'));
	}
}
