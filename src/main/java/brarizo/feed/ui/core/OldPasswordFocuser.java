/*
 * Runnable that requests keyboard focus for the dialog's old-password field each time it runs.
 */
package brarizo.feed.ui.core;

class OldPasswordFocuser implements Runnable {
    final ChangePasswordDialog owner;

    OldPasswordFocuser(ChangePasswordDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        this.owner.oldPasswordField.requestFocus();
    }
}
