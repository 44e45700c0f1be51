/*
 * Focus listener that selects all text in confirmPasswordField whenever it gains focus, so new
 * typing replaces the earlier entry.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ChangePasswordSecondFieldFocus extends FocusAdapter {
    final UIChgPassword dialog;

    ChangePasswordSecondFieldFocus(UIChgPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.dialog.confirmPasswordField.selectAll();
    }
}
