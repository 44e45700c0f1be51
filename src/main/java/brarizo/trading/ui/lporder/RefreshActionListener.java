/*
 * Handles the Refresh button. The button is disabled first, so a second press cannot start another
 * load until EnableRefreshRunnable re-enables it, and MonitoringOrderLoader then runs on a new
 * thread.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
    final MonitoringOrderLPPanel panel;

    RefreshActionListener(MonitoringOrderLPPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {          
            this.panel.refreshButton.setEnabled(false);
            Thread th = new Thread(new MonitoringOrderLoader(this));
            th.start();
            
    }
}
