/*
 * Focus listener that selects all text in the dialog's newField whenever it gains focus, so typing
 * replaces the previous entry.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ChangePasswordDialogFirstFieldFocus extends FocusAdapter {

    final ChangePasswordDialog dialog;

    ChangePasswordDialogFirstFieldFocus(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.dialog.newField.selectAll();
    }
}
