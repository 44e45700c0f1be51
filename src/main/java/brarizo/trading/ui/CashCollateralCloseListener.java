/*
 * Handles window closing by disposing the owning window, which saves its layout and releases the
 * dialog rather than only hiding it.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CashCollateralCloseListener extends WindowAdapter {
    final CashCollateralWindow owner;

    CashCollateralCloseListener(CashCollateralWindow owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        this.owner.dispose();
    }
}
