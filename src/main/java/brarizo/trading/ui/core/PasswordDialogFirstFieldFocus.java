/*
 * Focus listener that selects all text in newPinField whenever it gains focus, so new typing
 * replaces the old entry.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PasswordDialogFirstFieldFocus extends FocusAdapter {
    final ChangePinDialog dialog;

    PasswordDialogFirstFieldFocus(ChangePinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.dialog.newPinField.selectAll();
    }
}
