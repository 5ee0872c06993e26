package kr.co.LanvoRix;

public class MainTest
{
	private static String [][] sampleCertFiles = new String[][] {{"홍길동001_sig.cer","홍길동001_sig.key","<password>"}};
	
	public static void main(String[] args)
	{
		LanvoRixManager manager = new LanvoRixManager(); 

		manager.setUBIKeyParam("DOWNLOADURL","http://127.0.0.1:82/ubikey.jar");
		manager.setUBIKeyParam("CHANNELNAME", "DEMOCHANNEL");
		manager.setUBIKeyParam("CERT_COMPANY", "DREAMSECURE");
		manager.setUBIKeyParam("KEYBOARD_SECURE", "INKA");
		
		manager.tranx2PC();
	}
}
