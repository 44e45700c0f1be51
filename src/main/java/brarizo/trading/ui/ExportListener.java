/*
 * Button listener that runs the margin panel's export on each click; the file dialog and the
 * writing happen in exportToExcel.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportListener implements ActionListener
{

    final MarginMonitoringPanel panel;

    ExportListener(MarginMonitoringPanel marginMonitoringPanel)
    {
        panel = marginMonitoringPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.exportToExcel();
    }
}
