package kr.co.LanvoRix.UI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener that ignores all keys; the owner argument is not kept.
 */
final class EmptyPCDlgKeyListener extends KeyAdapter {
    /**
     * Creates an instance.
     * 
     * @param owner
     *            the owner
     */
    EmptyPCDlgKeyListener(final UBIKeyTranxPCDlg owner) {
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        // do nothing.
    }
}
