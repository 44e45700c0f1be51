/*
 * Focus listener that selects all text in confirmPinField whenever it gains focus, so new typing
 * replaces the earlier entry in that field.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PasswordDialogSecondFieldFocus extends FocusAdapter {
    final ChangePinDialog dialog;

    PasswordDialogSecondFieldFocus(ChangePinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.dialog.confirmPinField.selectAll();
    }
}
