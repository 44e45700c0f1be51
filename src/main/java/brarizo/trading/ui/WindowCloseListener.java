/*
 * Handles window closing by calling the owning window's hide method rather than disposing it.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final AmendOrderWindow owner;

    WindowCloseListener(AmendOrderWindow owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        this.owner.hide();
    }
}
