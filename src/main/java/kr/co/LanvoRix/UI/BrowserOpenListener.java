/*
 * Opens a fixed phone-service web page in a browser when an action fires. It picks the launch
 * method from the os.name property: a Windows URL handler, a reflective Mac OS call, or the first
 * installed browser found on other systems. Any failure is only printed as a stack trace.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

final class BrowserOpenListener implements ActionListener {

  BrowserOpenListener(UBIKeyTranxPhoneDlg dialog) {
  }

  public final void actionPerformed(ActionEvent evt) {

    String url = "http://www.phone-guide.example/service/phone.asp";

    String os = System.getProperty("os.name");
    try {
      if (os.startsWith("Windows")) { // 윈도우인경우
        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url); // 기본브라우저 시작
      } else if (os.startsWith("Mac OS")) {
        // Loaded by reflection, so no compile-time link to this Mac-only class is needed; if the
        // class is missing, the exception lands in the catch below.
        Class fileMgr = Class.forName("com.apple.eio.FileManager");
        Method openURL = fileMgr.getDeclaredMethod("openURL",
            new Class[] {String.class});
        openURL.invoke(null, new Object[] {url});
      } else { // assume Unix or Linux
        String[] browsers = {"firefox", "opera", "konqueror", "epiphany",
            "mozilla", "netscape"};
        String browser = null;
        // Checks each name in order with which and stops at the first one that exits with status
        // 0.
        for (int count = 0; count < browsers.length && browser == null; count++) {
          if (Runtime.getRuntime().exec(new String[] {"which", browsers[count]}).waitFor() == 0)
            browser = browsers[count];
        }

        if (browser == null)
          throw new Exception("Could not find web browser");
        else
          Runtime.getRuntime().exec(new String[] {browser, url});
      }
    } catch (Exception err) {
      err.printStackTrace();
    }
  }
}
