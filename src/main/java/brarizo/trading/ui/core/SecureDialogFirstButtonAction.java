/*
 * Swing action that clicks the ChangePinDialog2 cancelButton via doClick, so key and mouse
 * cancellation run the same listeners.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SecureDialogFirstButtonAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final ChangePinDialog2 dialog;

    SecureDialogFirstButtonAction(ChangePinDialog2 dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.cancelButton.doClick();
    }
}
