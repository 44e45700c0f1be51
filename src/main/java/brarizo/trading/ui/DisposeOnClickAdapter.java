/*
 * Disposes the withdraw entry panel's info dialog on any mouse click delivered to this adapter.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DisposeOnClickAdapter extends MouseAdapter {
    final CashWithdrawEntry2 panel;

    @Override
    public void mouseClicked(MouseEvent event)
    {
        panel.infoDialog.dispose();
    }

    DisposeOnClickAdapter(CashWithdrawEntry2 panel)
    {
        this.panel = panel;
    }
}
