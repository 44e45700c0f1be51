/*
 * Runnable that requests keyboard focus for the dialog's oldField whenever it is run.
 */
package brarizo.trading.ui.core;

class ChangePasswordDialogInitialFocus implements Runnable {
    final ChangePasswordDialog dialog;

    ChangePasswordDialogInitialFocus(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.oldField.requestFocus();
    }
}
