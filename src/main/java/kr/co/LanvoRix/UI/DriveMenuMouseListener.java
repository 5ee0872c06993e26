/*
 * Mouse listener for drive menu items that stores the item's text as the phone dialog's selected
 * drive and then calls RemovableSubMenuPermission, choosing the triggering event by operating
 * system.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

final class DriveMenuMouseListener extends MouseAdapter {
    /**
     * The owner
     */
    private UBIKeyTranxPhoneDlg owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            the owner
     */
    DriveMenuMouseListener(final UBIKeyTranxPhoneDlg owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
        // On macOS and Linux the selection happens on hover; os.name is lowercased so "Mac OS X"
        // matches "mac".
        String check_os = System.getProperty("os.name").toLowerCase();
        if (check_os.indexOf("mac") >= 0 || check_os.indexOf("linux") >= 0) {
            JMenuItem i = (JMenuItem) e.getSource();

            // Set before the call below so that RemovableSubMenuPermission sees the chosen name.
            owner.SelectedDriveName = i.getText();

            owner.RemovableSubMenuPermission();
        }
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
        String check_os = System.getProperty("os.name").toLowerCase();
        // On Windows the selection happens on mouse release instead; "window" matches the
        // lowercased "windows".
        if (check_os.indexOf("window") >= 0) {
            JMenuItem i = (JMenuItem) e.getSource();

            owner.SelectedDriveName = i.getText();

            owner.RemovableSubMenuPermission();
        }

    }
}
