/*
 * Lightweight AWT container that shows one of five status images. The images are loaded once,
 * through a privileged action run in the constructor. The package-visible status field selects
 * which image paint draws, and paint draws it through an off-screen buffer.
 */
package kr.co.LanvoRix.UI;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.security.AccessController;

public final class ProcessCanvas extends java.awt.Container {

	private Image readyImage1 = null;
	private Image readyImage2 = null;
	private Image readyImage3 = null;
	private Image comGoImage = null;
	private Image hanGoImage = null;

	/**
	 * Values 1 to 5 each pick an image; -1, the start value, and any other value draw only the
	 * cleared buffer.
	 */
	int status = -1;

	private Image bufferImage = null;
	private Graphics bufferGraphics = null;

	public ProcessCanvas() {
		AccessController.doPrivileged(new LoadImagesPrivilegedAction(this));
	}

	final Object doSomething() {
		URL url = null;

		try {
			// All five images come from classpath resources; an exception stops the remaining
			// loads, but the finally block still requests a repaint.
			url = getClass().getResource("/kr/co/LanvoRix/res/ready1.gif");
			this.readyImage1 = Toolkit.getDefaultToolkit().getImage(url);
			url = getClass().getResource("/kr/co/LanvoRix/res/ready2.gif");
			this.readyImage2 = Toolkit.getDefaultToolkit().getImage(url);
			url = getClass().getResource("/kr/co/LanvoRix/res/ready3.gif");
			this.readyImage3 = Toolkit.getDefaultToolkit().getImage(url);

			url = getClass().getResource("/kr/co/LanvoRix/res/Com_go.gif");
			this.comGoImage = Toolkit.getDefaultToolkit().getImage(url);
			url = getClass().getResource("/kr/co/LanvoRix/res/Han_go.gif");
			this.hanGoImage = Toolkit.getDefaultToolkit().getImage(url);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.repaint();
		}

		return null;
	}

	/**
	 * Left empty, so drawing happens only through paint.
	 */
	@Override
	public void update(Graphics g) {
	}

	@Override
	public void paint(Graphics g) {
		// Only readyImage1 is checked before drawing.
		if (readyImage1 == null)
			return;

		if (bufferGraphics == null) {
			// The buffer is created once, at the size the canvas has on its first paint, and later
			// calls reuse it.
			bufferImage = createImage(getWidth(), getHeight());
			bufferGraphics = bufferImage.getGraphics();
		}

		bufferGraphics.clearRect(0, 0, getWidth(), getHeight());

		switch (status) {
		case 1:
			bufferGraphics.drawImage(readyImage1, 20, 10, this);
			break;
		case 2:
			bufferGraphics.drawImage(readyImage2, 20, 10, this);
			break;
		case 3:
			bufferGraphics.drawImage(hanGoImage, 20, 10, this);
			break;
		case 4:
			bufferGraphics.drawImage(comGoImage, 20, 10, this);
			break;
		case 5:
			bufferGraphics.drawImage(readyImage3, 20, 10, this);
			break;
		default:
			break;
		}

		g.drawImage(bufferImage, 0, 0, this);
	}
}
