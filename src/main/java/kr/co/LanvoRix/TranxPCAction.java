/*
 * Privileged action that logs every manager parameter, then creates the PC transfer dialog, stores
 * it in manager.tranxPC and shows it. LanvoRixManager.tranx2PC reads the certificate from that
 * field afterwards.
 */
package kr.co.LanvoRix;

import java.security.PrivilegedAction;
import java.util.Enumeration;

import kr.co.LanvoRix.UI.UBIKeyTranxPCDlg;

final class TranxPCAction implements PrivilegedAction {

	private LanvoRixManager manager;
	
    TranxPCAction(LanvoRixManager manager) {
    	
        this.manager = manager;
    }
    
    public final Object run() {

		Enumeration<?> enumKey	= manager.paramDic.keys();
		while(enumKey.hasMoreElements()){
			String strKey	= enumKey.nextElement().toString();
			UBIKeyParam param	= manager.paramDic.get(strKey);

			System.out.println("Tranx2PC Param Key:"+strKey+"   Value:"+param.getValue() );
		}

		// 인증서 PC전송
		manager.tranxPC	= new UBIKeyTranxPCDlg(manager.THIS, manager.THIS.jParentDlg);
		manager.tranxPC.setTitle("인증서 PC 전송");
	
		manager.tranxPC.setVisible(true);	
		
		// doPrivileged hands this null back to tranx2PCOpen.
		return null;
	}

}
