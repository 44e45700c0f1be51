/*
 * Escape-key action that clicks the dialog's Cancel button, so the key runs the same listener a
 * mouse click does and closes the dialog.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelKeyAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final TradingConnectionDialog dialog;

    CancelKeyAction(TradingConnectionDialog dialog, String name)
    {
        super(name);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.cancelButton.doClick();
    }
}
