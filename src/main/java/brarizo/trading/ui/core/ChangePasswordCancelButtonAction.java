/*
 * Swing action that cancels the password dialog by programmatically clicking its cancelButton, so
 * that button's listeners run exactly as on a mouse click.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ChangePasswordCancelButtonAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final UIChgPassword dialog;

    ChangePasswordCancelButtonAction(UIChgPassword dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.cancelButton.doClick();
    }
}
