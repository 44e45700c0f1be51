/*
 * Stops monitoring. While Stop is enabled it swaps the buttons back and unsubscribes from
 * marginMonitoring with the setting string saved at start. Rows already in the store are left in
 * place.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopMonitoringListener implements ActionListener {
    final MarginMonitoringPanel panel;

    StopMonitoringListener(MarginMonitoringPanel marginMonitoringPanel) {
        panel = marginMonitoringPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (panel.stopButton.isEnabled()){
            panel.stopButton.setEnabled(false);
            panel.startButton.setEnabled(true);
            ((BrariZoContext)panel.windowManager).getTradingContext().getConnection().unsubscribe("marginMonitoring", panel.monitoringSetting);
        }
    }
}
