/*
 * Calls dispose on the panel when its window is closing, whereas ActionHandler only hides it.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter {
    final CashWithdrawEntry2 panel;
    WindowCloseHandler(CashWithdrawEntry2 panel) {
        this.panel = panel;
    }
    public void windowClosing(WindowEvent e) {
        panel.dispose();
    }
}
