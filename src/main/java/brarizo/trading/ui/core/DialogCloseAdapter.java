/*
 * On the window's close request, disposes the dialog the same way Cancel does, saving bounds but
 * not the list.
 */
package brarizo.trading.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter {
    final TradingConnectionDialog dialog;

    DialogCloseAdapter(TradingConnectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent we)
    {
        dialog.dispose();
    }
}
