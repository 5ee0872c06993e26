/*
 * Shows a modal dialog, owned by another dialog, with one centered label that carries the version
 * from LanvoRixManager.JUBIKEYVERSION_STR. The label's mouse listener is given the dialog itself,
 * and ServiceInfoTest checks that one click on the label closes it.
 */
package kr.co.LanvoRix.UI;

import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import kr.co.LanvoRix.LanvoRixManager;

/**
 * 서비스 정보(버전)를 보여 주고, 클릭하면 닫힌다.
 */
public final class AboutDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public AboutDialog(JDialog owner, LanvoRixManager mgr) {
		super(owner, "서비스 정보", true);
		JLabel jLabel = new JLabel("휴대폰인증서(보관)서비스  버전 " + LanvoRixManager.JUBIKEYVERSION_STR);
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel.addMouseListener(new DisposeOnClickListener(this));
		this.getContentPane().add(jLabel);
		this.setSize(300, 120);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(owner);
	}
}
