/*
 * Swing action that turns a key press into a button click, clicking the source button itself when
 * the event came from a JButton and the dialog's okButton otherwise.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class SecureDialogSecondButtonAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final ChangePinDialog2 dialog;

    SecureDialogSecondButtonAction(ChangePinDialog2 dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        JButton button;
        // With focus on the Cancel button, Cancel is clicked rather than OK.
        if ((obj instanceof JButton)) {
            button = (JButton) e.getSource();
            button.doClick();
        } else {
            this.dialog.okButton.doClick();
        }
    }
}
