/*
 * Disposes the owning dialog when the user tries to close its window.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final ChangePasswordDialog owner;

    WindowCloseListener(ChangePasswordDialog dialog) {
        this.owner = dialog;
    }

	@Override
    public void windowClosing(final WindowEvent e) {
        // Only windowClosing is overridden, so other window events do nothing here.
        this.owner.dispose();
    }
}
