/*
 * Forwards any action event to the owning dialog's changePassword method, ignoring the event's
 * details.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
    final ChangePasswordDialog owner;

    OkActionListener(ChangePasswordDialog dialog) {
        this.owner = dialog;
    }

	@Override
    public void actionPerformed(final ActionEvent e) {
        // changePassword must stay visible within this package.
        this.owner.changePassword();
    }
}
