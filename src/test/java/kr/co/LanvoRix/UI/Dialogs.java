package kr.co.LanvoRix.UI;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helper: answers the modal messages (OK, or yes to a question) and records their text. */
final class Dialogs {
	/**
	 * The answerer thread adds while test threads iterate and remove, so a copy-on-write list is
	 * used.
	 */
	static final List<String> messages = new CopyOnWriteArrayList<String>();

	static {
		Thread answerer = new Thread() {
			public void run() {
				// A message is answered on the pass after the one that first saw it showing: answered at
				// once, it could be hidden before its modal loop starts, and the thread that showed it
				// would wait for ever.
				Set<JOptionPane> seen = new HashSet<JOptionPane>();
				while (true) {
					for (Window w : Window.getWindows()) {
						// Only dialogs whose first content component is a JOptionPane are treated
						// as messages.
						if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
							final JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
							// add returns false only for a pane seen on an earlier pass.
							// UNINITIALIZED_VALUE means it is still unanswered.
							if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE && !seen.add(pane)) {
								messages.add(String.valueOf(pane.getMessage()));
								onEdt(new Runnable() {
									public void run() {
										// OK_OPTION and YES_OPTION are both 0, so a question gets
										// yes.
										pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
									}
								});
							}
						}
					}
					pause(100);
				}
			}
		};
		// Daemon, so the endless loop does not keep the JVM running after the tests.
		answerer.setDaemon(true);
		answerer.start();
	}

	static <T> T find(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	static <T extends Window> T waitFor(Class<T> type) {
		// 300 tries of 100 ms each, about 30 seconds before failing.
		for (int i = 0; i < 300; i++) {
			T w = find(type);
			if (w != null) {
				return w;
			}
			pause(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** Waits until no window of the type shows: a page that ended closes its dialog after its last message. */
	static void waitClosed(Class<?> type) {
		// Gives up quietly after about 30 seconds and does not fail the test.
		for (int i = 0; i < 300 && find(type) != null; i++) {
			pause(100);
		}
	}

	static String waitMessage(String part) {
		for (int i = 0; i < 300; i++) {
			for (String m : messages) {
				if (m.contains(part)) {
					// Removed once matched, so waiting twice needs two messages.
					messages.remove(m);
					return m;
				}
			}
			pause(100);
		}
		throw new AssertionError("no message with " + part + " in " + messages);
	}

	/** Types text into a field as the user would: the text, then the key release its listeners watch. */
	static void type(final JTextComponent field, final String text) {
		onEdt(new Runnable() {
			public void run() {
				field.setText(text);
				// setText fires no key event, so the release is dispatched by hand.
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
			}
		});
	}

	static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
