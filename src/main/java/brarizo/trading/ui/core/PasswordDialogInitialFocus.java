/*
 * Runnable that requests keyboard focus for the dialog's oldPinField whenever it is run.
 */
package brarizo.trading.ui.core;

class PasswordDialogInitialFocus implements Runnable {
    final ChangePinDialog dialog;

    PasswordDialogInitialFocus(ChangePinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.oldPinField.requestFocus();
    }
}
