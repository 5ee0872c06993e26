package kr.co.LanvoRix;

import java.applet.Applet;
import java.security.AccessController;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;

import kr.co.LanvoRix.UI.UBIKeyTranxPCDlg;
import kr.co.LanvoRix.UI.UBIKeyTranxPhoneDlg;
import kr.co.LanvoRix.config.EnvironmentConfig;

/**
 * Holds the page parameters and the certificate and key bytes passed between the page and the
 * transfer dialogs.
 */
@SuppressWarnings("javadoc")
public class LanvoRixManager extends Applet {
	private static final long serialVersionUID = 1L;	
	public static final String	JUBIKEYVERSION_STR	= "1,0,2,5";	
	
	UBIKeyTranxPCDlg	tranxPC					= null;
	UBIKeyTranxPhoneDlg	tranxPhone				= null;
	public Boolean		isIE = false;
	JDialog 			jParentDlg				= null;
	/**
	 * setUBIKeyParam with a key already present replaces the earlier entry; Hashtable rejects a
	 * null key.
	 */
	Hashtable<String, UBIKeyParam> paramDic = new Hashtable<String, UBIKeyParam>();
	public Hashtable<String, UBIKeyParam> getParamDic(){
		return paramDic;
	}
	
	static EnvironmentConfig propertyMgr = new EnvironmentConfig();
	@SuppressWarnings("javadoc")
	public static EnvironmentConfig getPropertyMgr() {
		return propertyMgr;
	}
	
	static final UBIKeyDefines objDefine = new UBIKeyDefines();
	
	byte[]				derData					= null;		// 인증서
	byte[]				derKey					= null;		// 개인키

	public byte[]		derIssueData			= null;		// 인증서 발급관련 데이터
	public byte[]		keyIssueData			= null;		// 인증서 발급관련 데이터

	/**
	 * Same object as this; the privileged actions pass it to the dialogs as the owner.
	 */
	LanvoRixManager THIS = this;

	public LanvoRixManager(){
		System.out.println("LanvoRixManager 생성 성공");
		
		//플랫폼 구분 구현
		String libPath = System.getProperty("java.library.path");
		String filePath = System.getProperty("user.dir");
		
		// indexOf > 0 needs each substring to appear after the first character; a match at index 0
		// does not count.
		if (libPath.indexOf("Internet Explorer") > 0 && filePath.indexOf("Desktop") > 0){
			isIE = true;
			System.out.println("IE 입니다.");
		}else{
			System.out.println("Non IE 입니다.");
		}
		
	}
	
	public void setIE(boolean value){
		isIE = value;
	}
	
	/**
	 * 플러그인 사용을 위한 매개변수를 설정하는 Method.
	 * @param sKey 매개변수에 대한 Key 값
	 * @param sValue 매개변수 값
	 */
	public void setUBIKeyParam(String sKey, String sValue){
		UBIKeyParam param = new UBIKeyParam(sKey, sValue);
		paramDic.put(sKey, param);
	}
	
	/**
	 *  Java Runtime의 접근 제어를 위한 메소드
	 */
	public Object tranx2PCOpen() {
		TranxPCAction openAction = new TranxPCAction(this);
		return AccessController.doPrivileged(openAction);
	}
	/**
	 * 브라우저를 통해 PC단으로 인증서를 전송하기 위한 메소드
	 * @return 실행 상태
	 */
	public int tranx2PC(){
		// The dialog is read only after this returns, so tranxPC is set by then.
		tranx2PCOpen();
		if(tranxPC.getDerData()==null){
			return -1;
		}
		derData	= tranxPC.getDerData();
		derKey	= tranxPC.getKeyData();
		return 1;
	}
	
	/**
	 *  Java Runtime의 접근 제어를 위한 메소드
	 */
	public Object tranx2PhoneOpen() {
		TranxPhoneAction openAction = new TranxPhoneAction(this);
		return AccessController.doPrivileged(openAction);
	}
	
	/**
	 * 인증서를 휴대폰에 저장하기 위한 메소드
	 * @return 실행 상태
	 */
	public int tranx2Phone(){
		tranx2PhoneOpen();
		return 1;
	}	
	
	
	/**
	 *  Java Runtime의 접근 제어를 위한 메소드
	 */
	public Object tranx2PhoneModifyPrivileged() {
		TranxPhoneModifyAction modifyAction = new TranxPhoneModifyAction(this);
		return AccessController.doPrivileged(modifyAction);
	}
	
	/**
	 * 설정된 전화번호로 인증서 휴대폰 저장 창을 여는 메소드
	 * @return 실행 상태
	 */
	public int tranx2PhoneModifyOpen(){
		Enumeration<?> enumKey	= paramDic.keys();
		while(enumKey.hasMoreElements()){
			String strKey	= enumKey.nextElement().toString();
			UBIKeyParam param	= paramDic.get(strKey);
			System.out.println("Tranx2Phone Param Key:"+strKey+"   Value:"+param.getValue() );
		}
		
		// Reads the carrier and number fields, so tranx2PhoneModify must set them before calling
		// this.
		tranxPhone	= new UBIKeyTranxPhoneDlg(this, jParentDlg);
		tranxPhone.setTelnum(teleCom, telNum1, telNum2, telNum3);
		tranxPhone.setTitle("인증서 휴대폰 저장");
		tranxPhone.setVisible(true);
		return 1;
	}
	
	String teleCom; String telNum1; String telNum2; String telNum3 ;

	/**
	 * 갱신시 휴대폰으로 전송하기 위한 정보설정용 메소드
	 * @param sTelCom 통신사구분
	 * @param sTel1	 전화번호 앞자리
	 * @param sTel2	 전화번호 중간자리
	 * @param sTel3	 전화번호 뒷자리
	 * @return 실행 상태
	 */
	public int tranx2PhoneModify(String sTelCom, String sTel1, String sTel2, String sTel3){
		teleCom = sTelCom;
		telNum1 = sTel1;
		telNum2 = sTel2;
		telNum3 = sTel3;		
		
		// Fields are stored first because the privileged action opens the dialog that reads them.
		tranx2PhoneModifyPrivileged();
		return 1;
	}
	
	/**
	 * PC단으로 전달받은 인증서를 반환하는 메소드 (반환 후 삭제)
	 * @return 인증서 데이터
	 */
	public byte[] getCert(){
		// Nothing stored, or already taken: returns null.
		if (derData==null){
			return null;
		}
		// The caller gets a copy and the field is cleared, so a second call returns null.
		byte[] data = new byte[derData.length];

		System.arraycopy(derData, 0, data, 0, derData.length);
		derData	= null;
		
		return data;
	}
	
	/**
	 * PC단으로 전달받은 개인키를 반환하는 메소드 (반환 후 삭제)
	 * @return 개인키 데이터
	 */
	public byte[] getKey(){
		if (derKey==null){
			return null;
		}
		
		byte[] data	= new byte[derKey.length];
		System.arraycopy(derKey, 0, data, 0, derKey.length);
		
		derKey	= null;
		return data;
	}
	
	// 인증서 발급시 전달받는 인증서 데이터
	public void setCert(byte[] cert)
	{
		// A null argument keeps any earlier value; otherwise the bytes are copied, so later
		// changes by the caller do not reach derIssueData.
		if (cert != null)
		{
			derIssueData	= new byte[cert.length];			
			System.arraycopy(cert, 0, derIssueData, 0, cert.length);
		}
	}
	
	// 인증서 발급시 전달받는 개인키 데이터
	public void setKey(byte[] key)
	{
		// Same rule as setCert: null keeps the old key, otherwise a copy is stored.
		if (key != null)
		{
			keyIssueData	= new byte[key.length];			
			System.arraycopy(key, 0, keyIssueData, 0, key.length);
		}
	}
	
	public void setParentDlg(JDialog dlg)
	{
		jParentDlg		= dlg;
	}
	
	/**
	 * 에러 메시지를 반환
	 * @return 에러 메시지
	 */
	public String getErrMsg(){
		String errMsg	= "";
		
		return errMsg;
	}
	
	/**
	 * 에러 코드를 반환
	 * @return 에러 코드
	 */
	public int getLastErrCode(){
		int nCode	= 0;
		
		return nCode;
	}
}
