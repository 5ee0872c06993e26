/*
 * Command-line driver that builds a LanvoRixManager and seeds four parameters. It adds KEY=VALUE
 * arguments as further parameters, then calls the transfer method named by the first remaining
 * argument, with PC transfer as the default.
 */
package kr.co.LanvoRix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host page: MainTest [pc | phone | issue | modify CARRIER P1 P2 P3] [KEY=VALUE ...]
 */
public class MainTest
{
	private static String [][] sampleCertFiles = new String[][] {{"홍길동001_sig.cer","홍길동001_sig.key","<password>"}};
	
	public static void main(String[] args) throws IOException
	{
		LanvoRixManager manager = new LanvoRixManager(); 

		manager.setUBIKeyParam("DOWNLOADURL","http://127.0.0.1:82/ubikey.jar");
		manager.setUBIKeyParam("CHANNELNAME", "DEMOCHANNEL");
		manager.setUBIKeyParam("CERT_COMPANY", "DREAMSECURE");
		manager.setUBIKeyParam("KEYBOARD_SECURE", "INKA");

		// KEY=VALUE 인자는 페이지의 매개변수, 나머지는 호출과 그 인자
		List<String> call = new ArrayList<String>();
		for (String arg : args) {
			// An '=' at index 0 fails this test, so "=x" becomes a call argument. The split is at
			// the first '=', so A=b=c sets A to b=c. A repeated key, including the four seeded
			// above, replaces the earlier value.
			if (arg.indexOf('=') > 0) {
				manager.setUBIKeyParam(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			} else {
				call.add(arg);
			}
		}
		String name = call.isEmpty() ? "pc" : call.get(0);

		if (name.equals("phone")) {
			manager.tranx2Phone();
		} else if (name.equals("issue")) {
			manager.setCert(Files.readAllBytes(Paths.get(sampleCertFiles[0][0])));
			manager.setKey(Files.readAllBytes(Paths.get(sampleCertFiles[0][1])));
			manager.tranx2Phone();
		} else if (name.equals("modify")) {
			// Needs four arguments after modify; fewer throw IndexOutOfBoundsException.
			manager.tranx2PhoneModify(call.get(1), call.get(2), call.get(3), call.get(4));
		} else {
			int result = manager.tranx2PC();
			// getCert and getKey return copies and then clear their fields, so a second call would
			// return null.
			byte[] cert = manager.getCert();
			byte[] key = manager.getKey();
			System.out.println("tranx2PC " + result + ", cert " + (cert == null ? 0 : cert.length) + " bytes, key " + (key == null ? 0 : key.length) + " bytes");
		}
	}
}
