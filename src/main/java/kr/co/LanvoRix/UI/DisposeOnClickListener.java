/*
 * Mouse listener that disposes the owning about dialog on any click on the component it is
 * registered with; other mouse events are ignored.
 */
package kr.co.LanvoRix.UI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DisposeOnClickListener extends MouseAdapter {
    /**
     * Containing dialog.
     */
    private AboutDialog owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            the owner
     */
    DisposeOnClickListener(final AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        owner.dispose();
    }
}
