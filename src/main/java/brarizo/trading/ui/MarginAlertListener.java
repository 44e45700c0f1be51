/*
 * Reacts to the Margin Alert checkbox. It logs the checkbox state, then disables the Regular,
 * Margin, LV, MV and ratio controls while it is checked and re-enables them when it is unchecked.
 * The alert branch of StartMonitoringListener ignores those controls.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginAlertListener implements ActionListener {

    MarginAlertListener(MarginMonitoringPanel marginMonitoringPanel) {
        panel = marginMonitoringPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.logger.info("checkboxmonitoringalert:"+panel.marginAlertCheck.isSelected());
        boolean check = panel.marginAlertCheck.isSelected();
        panel.regularCheck.setEnabled(!check);
        panel.marginCheck.setEnabled(!check);
        panel.lvRadio.setEnabled(!check);
        panel.mvRadio.setEnabled(!check);
        panel.ratioSpinner.setEnabled(!check);
    }

    final MarginMonitoringPanel panel;
}
