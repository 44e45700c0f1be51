/*
 * Focus listener that selects all text in newPasswordField whenever it gains focus, so new typing
 * replaces the old entry.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ChangePasswordFirstFieldFocus extends FocusAdapter {
    final UIChgPassword dialog;

    ChangePasswordFirstFieldFocus(UIChgPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.dialog.newPasswordField.selectAll();
    }
}
