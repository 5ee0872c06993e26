/*
 * Action listener that opens the product phone page in a browser, selected by os.name: Windows
 * hands the URL to rundll32, macOS calls FileManager.openURL through reflection, and other systems
 * use the first listed browser that which can find. Errors are caught and printed without telling
 * the user.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

final class OpenPhoneUrlListener implements ActionListener {
    /**
     * Creates an instance.
     * 
     * @param owner
     *            the owner
     */
    OpenPhoneUrlListener(final UBIKeyTranxPCDlg owner) {
        super();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void actionPerformed(final ActionEvent e) {
        String url = "http://www.vendor.example/product/phone.asp";
        String osName = System.getProperty("os.name");
        try {
            if (osName.startsWith("Windows")) {
                Runtime.getRuntime().exec(
                        "rundll32 url.dll,FileProtocolHandler " + url);
            } else if (osName.startsWith("Mac OS")) {
                // Looked up by name at runtime so no compile-time reference to the Apple class
                // exists; the static method is invoked with a null receiver.
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL",
                        String.class);
                openURL.invoke(null, url);
            } else {
                // assume Unix or Linux
                String[] browsers = { "firefox", "opera", "konqueror",
                        "epiphany", "mozilla", "netscape" };
                String browser = null;
                // Each which call is waited on; the first one with exit status 0 picks the browser
                // and stops the loop.
                for (int count = 0; count < browsers.length
                        && browser == null; count++) {
                    if (Runtime.getRuntime()
                            .exec(new String[] { "which", browsers[count] })
                            .waitFor() == 0) {
                        browser = browsers[count];
                    }
                }
                if (browser == null) {
                    // Reaches the catch below, which only prints it.
                    throw new Exception("Could not find web browser");
                } else {
                    Runtime.getRuntime().exec(new String[] { browser, url });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
