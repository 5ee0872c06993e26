/*
 * Shows a logo centred on an AWT canvas. The constructor formats the phone number and starts
 * loading the image, and paint draws the logo. Only when the bank logo is chosen does paint also
 * draw the formatted number over it.
 */
package kr.co.LanvoRix.UI;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * 카드 아이콘을 그려주는 <code>CardImagePanel</code> 클래스
 */
public final class CardImagePanel extends Canvas {
  private Image logo = null;
  
  private String formattedNumber = "";
  
  private boolean carrierLogo = true;
  
  /**
   * CardImagePanel을 생성한다.
   *
   * @param phonenumber 전화 번호
   * @param carrier     통신사
   * @param carrierLogo 통신사 로고 여부
   */
  public CardImagePanel(String phonenumber, String carrier, boolean carrierLogo) {
    // Ten characters are split 3-3-4, so 0101234567 becomes 010-123-4567. Any other length is
    // split 3-4-4 and needs at least 11 characters, or substring throws before the try is reached.
    if (phonenumber.length() == 10) {
      formattedNumber = phonenumber.substring(0, 3) + "-" + phonenumber.substring(3, 6) + "-" + phonenumber.substring(6, 10);
    } else {
      formattedNumber = phonenumber.substring(0, 3) + "-" + phonenumber.substring(3, 7) + "-" + phonenumber.substring(7, 11);
    }
    this.carrierLogo = carrierLogo;
    try {
      URL imageurl = null;
      // Without the carrier flag the bank image is used whatever the carrier is. Otherwise SKT and
      // KT pick their own images, and any other value falls to the last one.
      if (!this.carrierLogo) {
        imageurl = getClass().getResource("/kr/co/LanvoRix/res/bank.jpg");
        logo = Toolkit.getDefaultToolkit().getImage(imageurl);
      } else if (carrier.equals("SKT")) {
        imageurl = getClass().getResource("/kr/co/LanvoRix/res/skt.jpg");
        logo = Toolkit.getDefaultToolkit().getImage(imageurl);
      } else if (carrier.equals("KT")) {
        imageurl = getClass().getResource("/kr/co/LanvoRix/res/ktf.jpg");
        logo = Toolkit.getDefaultToolkit().getImage(imageurl);
      } else {
        imageurl = getClass().getResource("/kr/co/LanvoRix/res/lgt.jpg");
        logo = Toolkit.getDefaultToolkit().getImage(imageurl);
      } 
    } catch (Exception exception) {
      return;
    } finally {
      // This runs even when the catch returns, for example on a null carrier. In that case logo
      // stays null and paint draws nothing.
      repaint();
    } 
  }
  
  @Override
  public final void paint(Graphics g) {
    int x, y;
    if (logo != null && this.carrierLogo) {
      int width = logo.getWidth(this);
      int height = logo.getHeight(this);
      // This centres the image: on a canvas 200 wide, an image 120 wide gives x = 40.
      x = (getWidth() - width) / 2;
      y = (getHeight() - height) / 2;
      g.drawImage(logo, x, y, this);
    } else if (logo != null) {
      int width = logo.getWidth(this);
      int height = logo.getHeight(this);
      x = (getWidth() - width) / 2;
      y = (getHeight() - height) / 2;
      g.drawImage(logo, x, y, this);
      g.setFont(new Font("굴림체", Font.BOLD, 12));
      // The number is drawn at a fixed baseline point, not relative to where the logo was centred.
      g.drawString(formattedNumber, 53, 58);
    } 
  }
}
