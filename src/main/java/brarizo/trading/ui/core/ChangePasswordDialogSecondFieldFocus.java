/*
 * Focus listener that selects all text in the dialog's confirmField whenever it gains focus, so
 * typing replaces the earlier entry.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ChangePasswordDialogSecondFieldFocus extends FocusAdapter {
    final ChangePasswordDialog dialog;

    ChangePasswordDialogSecondFieldFocus(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.dialog.confirmField.selectAll();
    }
}
