package kr.co.LanvoRix.UI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDialog;

import kr.co.LanvoRix.session.SecureSession;

/**
 * The Class MessageDialog. Modal dialog shown while a session waits for the
 * phone.
 */
public final class MessageDialog extends JDialog implements Runnable {
    /**
     * Panel shown in the dialog.
     */
    private CardImagePanel contPanel = null;

    /**
     * The session.
     */
    SecureSession worker = null;

    /**
     * The parent container.
     */
    private JDialog parent = null;

    /**
     * The name shown in the panel.
     */
    private String name = "";

    /**
     * The session's carrier, shown in the panel.
     */
    private String carrier = "";

    /**
     * Constructor for the class. Also sets value of the dialog.
     * 
     * @param newWorker
     *            Reference to the session
     * @param parentDialog
     *            the parent dialog
     * @param dName
     *            the name shown in the panel
     */
    public MessageDialog(final SecureSession newWorker,
            final JDialog parentDialog, final String dName) {

        // The dialog is modal, so setVisible in run blocks until it closes.
        super(parentDialog, "문자메시지 확인", true);

        parent = parentDialog;
        name = dName;
        worker = newWorker;

        carrier = worker.getTelCo();
        boolean b = worker.isDirectPhone();
        // Direct phone mode uses a smaller dialog, 333x135 against 368x189.
        if (b) {
            setSize(new Dimension(333, 135));
        } else {
            setSize(new Dimension(368, 189));
        }
        setResizable(false);
        // This position is replaced by centring on the parent below.
        setLocation(new Point(0, 300));
        setModal(true);
        contPanel = new CardImagePanel(name, carrier, b);
        add(contPanel, BorderLayout.CENTER);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(parent);

        // The close listener is added last, after the panel is in place.
        this.addWindowListener(new WindowCloseListener(this));
    }

    @Override
    public void run() {
        // The title depends on the session's mode at the moment run is called, not when the dialog
        // was built.
        String title = "문자메시지 확인";
        if (worker.isDirectPhone()) {
            title = "휴대폰 연결";
        }
        setTitle(title);
        if (parent != null) {
            // The dialog sits 110 pixels below the parent's top; in direct mode it is 25 pixels in
            // from the left edge, otherwise 5.
            if (worker.isDirectPhone()) {
                Point p = parent.getLocation();
                this.setLocation(p.x + 25, p.y + 110);
            } else {
                Point p = parent.getLocation();
                this.setLocation(p.x + 5, p.y + 110);
            }
        }
        // Because the dialog is modal, this call blocks the running thread until the dialog
        // closes.
        setVisible(true);
    }
}
