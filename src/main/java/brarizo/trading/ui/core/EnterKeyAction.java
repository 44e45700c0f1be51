/*
 * Enter-key action for the connection dialog: a JButton that is the event source clicks itself,
 * and any other source clicks the dialog's okButton.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterKeyAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final TradingConnectionDialog dialog;

    EnterKeyAction(TradingConnectionDialog dialog, String name)
    {
        super(name);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        // doClick runs the button's listeners just as a mouse press would.
        if (e.getSource() instanceof JButton) {
            ((JButton) e.getSource()).doClick();
        }
        else {
            dialog.okButton.doClick();
        }
    }
}
