package kr.co.LanvoRix.UI;

import java.security.AccessController;

import kr.co.LanvoRix.session.SecureSession;

/**
 * The Class HandshakeThread. Sends the referer over a session inside a
 * privileged block.
 */
public final class HandshakeThread extends Thread {

    /**
     * The session used for the handshake.
     */
    SecureSession session = null;

    /**
     * The source of the request.
     */
    String referer = "";

    /**
     * Instantiates a new handshake thread.
     * 
     * @param newSession
     *            The session.
     * @param source
     *            The source of request.
     */
    public HandshakeThread(final SecureSession newSession,
            final String source) {
        // The session is used later on the thread, inside the privileged block.
        session = newSession;
        referer = source;
    }

    @Override
    public void run() {
        // The handshake runs under doPrivileged, so it uses this code's permissions rather than
        // those of its callers.
        ProtectedAccessAction doSomething = new ProtectedAccessAction(this);
        AccessController.doPrivileged(doSomething);
    }

    /**
     * Sends the referer if the session's socket is connected.
     * 
     * @return always null
     */
    final Object doHandshake() {
        // No handshake is attempted when the socket is not connected.
        if (session.socket.isConnected()) {
            session.requestCert(referer);
        }
        return null;
    }

}
