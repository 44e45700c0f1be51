/*
 * Selects all text in the confirm-password field whenever it gains focus, so typing replaces the
 * previous entry.
 */
package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConfirmPasswordFocusListener extends FocusAdapter {
    final ChangePasswordDialog owner;

    ConfirmPasswordFocusListener(ChangePasswordDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.owner.confirmPasswordField.selectAll();
    }
}
