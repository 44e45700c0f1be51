/*
 * Disposes the withdraw entry panel's info dialog whenever an action event reaches this listener.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeOnActionListener implements ActionListener {
    final CashWithdrawEntry2 panel;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.infoDialog.dispose();
    }

    DisposeOnActionListener(CashWithdrawEntry2 panel)
    {
        this.panel = panel;
    }
}
