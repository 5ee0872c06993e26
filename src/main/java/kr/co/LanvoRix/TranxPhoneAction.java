/*
 * Privileged action that logs the manager's parameters and opens the phone save dialog. It then
 * clears the issued certificate and key, so they serve one dialog only.
 */
package kr.co.LanvoRix;

import java.security.PrivilegedAction;
import java.util.Enumeration;

import kr.co.LanvoRix.UI.UBIKeyTranxPhoneDlg;

final class TranxPhoneAction implements PrivilegedAction {

	private LanvoRixManager manager;
    TranxPhoneAction(LanvoRixManager manager) {
        this.manager = manager;
    }

    public final Object run() {
		Enumeration<?> enumKey	= manager.paramDic.keys();
		while(enumKey.hasMoreElements()){
			String strKey	= enumKey.nextElement().toString();
			UBIKeyParam param	= manager.paramDic.get(strKey);
			System.out.println("Tranx2Phone Param Key:"+strKey+"   Value:"+param.getValue() );
		}

		//발급 후 인증서
		if (manager.THIS.derIssueData == null && manager.THIS.keyIssueData == null)
		{
			// The plain dialog is built only when both issued buffers are null. If either was set,
			// both are passed, and one may be null.
			manager.tranxPhone	= new UBIKeyTranxPhoneDlg(manager.THIS, manager.THIS.jParentDlg);
		}
		else
		{			
			manager.tranxPhone	= new UBIKeyTranxPhoneDlg(manager.THIS, manager.THIS.jParentDlg, manager.THIS.derIssueData, manager.THIS.keyIssueData);			
		}
		manager.tranxPhone.setTitle("인증서 휴대폰 저장");
		manager.tranxPhone.setVisible(true);	
		
		manager.derIssueData = null;
		manager.keyIssueData = null;
		return null;
	}

}
