/*
 * Runnable that requests keyboard focus for the dialog's oldPasswordField whenever it is run.
 */
package brarizo.trading.ui.core;

class ChangePasswordInitialFocus implements Runnable {
    final UIChgPassword dialog;

    ChangePasswordInitialFocus(UIChgPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.oldPasswordField.requestFocus();
    }
}
