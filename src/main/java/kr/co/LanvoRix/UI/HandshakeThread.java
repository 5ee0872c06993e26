package kr.co.LanvoRix.UI;

import java.security.AccessController;

import kr.co.LanvoRix.session.SecureSession;

/**
 * The Class HandshakeThread. Sends the approval number over a session inside a
 * privileged block.
 */
public final class HandshakeThread extends Thread {

    /**
     * The session used for the handshake.
     */
    SecureSession session = null;

    /**
     * The approval number typed by the user.
     */
    String approvalNumber = "";

    /**
     * Instantiates a new handshake thread.
     * 
     * @param newSession
     *            The session.
     * @param source
     *            The approval number.
     */
    public HandshakeThread(final SecureSession newSession,
            final String source) {
        // The session is used later on the thread, inside the privileged block.
        session = newSession;
        approvalNumber = source;
    }

    @Override
    public void run() {
        // The handshake runs under doPrivileged, so it uses this code's permissions rather than
        // those of its callers.
        AccessController.doPrivileged(new ProtectedAccessAction(this));
    }

    /**
     * Sends the approval number if the session's socket is connected.
     * 
     * @return always null
     */
    final Object doHandshake() {
        // No handshake is attempted when the socket is not connected.
        if (session.socket.isConnected()) {
            session.requestCert(approvalNumber);
        }
        return null;
    }

}
