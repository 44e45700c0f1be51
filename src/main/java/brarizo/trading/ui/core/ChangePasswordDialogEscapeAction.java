/*
 * Swing action that routes a key press into the dialog's cancelButton via doClick, so cancelling
 * by key and by mouse share one path.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ChangePasswordDialogEscapeAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final ChangePasswordDialog dialog;

    ChangePasswordDialogEscapeAction(ChangePasswordDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.cancelButton.doClick();
    }
}
