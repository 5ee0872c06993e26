/*
 * Window listener that prints each lifecycle event of the phone dialog to standard output, also
 * disposing the dialog on closing and calling getWinhandle once it has opened.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PhoneDlgWindowLogListener extends WindowAdapter {
    /**
     * The Owener.
     */
    private UBIKeyTranxPhoneDlg owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            the owner
     */
    PhoneDlgWindowLogListener(final UBIKeyTranxPhoneDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void windowActivated(final WindowEvent e) {
        System.out.println("Windows Activated");
    }

    @Override
    public final void windowClosed(final WindowEvent e) {
        System.out.println("windows closed ");

        System.out.println("Finish closed Driver ");
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        System.out.println("windows closing");
        // Disposing here is what later produces the windowClosed callback below.
        owner.dispose();
    }

    @Override
    public final void windowOpened(final WindowEvent e) {
        System.out.println("windows opened");
        // Runs only after the window has opened.
        owner.getWinhandle();

    }

}
