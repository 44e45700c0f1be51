/*
 * Starts margin monitoring when Start is pressed. It builds a pipe-separated setting string from
 * the panel's controls, stores it in the panel, clears the margin monitoring store and subscribes
 * to marginMonitoring with that string. StopMonitoringListener later unsubscribes with the stored
 * string.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.MarginMonitoringRender;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartMonitoringListener implements ActionListener {

    final MarginMonitoringPanel panel;

    StartMonitoringListener(MarginMonitoringPanel marginMonitoringPanel) {
        panel = marginMonitoringPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Acts only while Start is enabled, then swaps the buttons so that Stop becomes the next
        // available action.
        if (panel.startButton.isEnabled()){
            panel.startButton.setEnabled(false);
            panel.stopButton.setEnabled(true);

            // With Margin Alert on, the other controls are ignored and the string is fixed: 50.00
            // times -1 appends -50.0, giving MR|0|-50.0|-10. The render flag is set to true.
            if(panel.marginAlertCheck.isSelected()){
                MarginMonitoringRender.isMarginMonitoring = true;
                StringBuffer sb = new StringBuffer();
                sb.append("MR");
                sb.append("|");
                sb.append("0");
                sb.append("|");
                sb.append(new Double(50.00D).doubleValue() * (-1D));
                sb.append("|");
                sb.append("-10");
                // Stored before clearing and subscribing, so Stop later uses exactly this string.
                panel.monitoringSetting = sb.toString();
                ((BrariZoContext)panel.windowManager).getTradingContext().getDataStore(TradingTableRegistry.MARGIN_MONITORING_KEY).clearRows();
                ((BrariZoContext)panel.windowManager).getTradingContext().getConnection().subscribe("marginMonitoring", sb.toString());
            }else{
                MarginMonitoringRender.isMarginMonitoring = false;
                StringBuffer sb = new StringBuffer();
                // Example: with Regular and Margin checked, LV selected and a ratio of 1.5, the
                // string is RG,MR|0|-1.5|-10. With only Regular checked it is RG,|0|-1.5|-10, and
                // with neither checked the first part is empty.
                if(panel.regularCheck.isSelected()){
                    sb.append("RG,");
                }
                if(panel.marginCheck.isSelected()){
                    sb.append("MR");
                }
                sb.append("|");
                // 0 = LV, 1 = MV
                sb.append(panel.lvRadio.isSelected() ? "0" : "1");
                sb.append("|");
                // The ratio is always sent negated. The text typed last is committed first: the
                // click can come before the field's focus-lost commit.
                panel.ratioSpinner.isValueAcceptable();
                sb.append(((Double)panel.ratioSpinner.getValue()).doubleValue() * (-1d));
                sb.append("|");
                sb.append("-10");
                panel.monitoringSetting = sb.toString();
                ((BrariZoContext)panel.windowManager).getTradingContext().getDataStore(TradingTableRegistry.MARGIN_MONITORING_KEY).clearRows();
                ((BrariZoContext)panel.windowManager).getTradingContext().getConnection().subscribe("marginMonitoring", sb.toString());
            }
        }
    }
}
