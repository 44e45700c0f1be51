/*
 * Swing action that cancels the PIN dialog by programmatically clicking its cancelButton, so that
 * button's listeners run as on a real click.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PasswordDialogCancelButtonAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final ChangePinDialog dialog;

    PasswordDialogCancelButtonAction(ChangePinDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.cancelButton.doClick();
    }
}
