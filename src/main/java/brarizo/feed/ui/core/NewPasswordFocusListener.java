/*
 * Selects all text in the new-password field whenever it gains focus, so typed input replaces its
 * old content.
 */
package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NewPasswordFocusListener extends FocusAdapter {
    final ChangePasswordDialog owner;

    NewPasswordFocusListener(ChangePasswordDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.owner.newPasswordField.selectAll();
    }
}
