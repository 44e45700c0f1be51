/*
 * Forwards the Del button's click to removeEntry, which deletes the selected list row if any row
 * is selected.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener implements ActionListener {
    final TradingConnectionDialog dialog;

    DeleteListener(TradingConnectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ae)
    {
        dialog.removeEntry();
    }
}
