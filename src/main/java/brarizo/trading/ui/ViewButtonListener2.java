/*
 * Handles the View button: it disables the panel's controls, then runs a TradeSummaryLoader on a
 * new thread, which re-enables them when done.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewButtonListener2 implements ActionListener {

    final TradeSummaryPanel panel;

    ViewButtonListener2(TradeSummaryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.setControlsEnabled(false);
        Thread thread = new Thread(new TradeSummaryLoader(this));
        thread.start();
    }
}
