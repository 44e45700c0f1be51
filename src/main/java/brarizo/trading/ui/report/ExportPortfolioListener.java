/*
 * Passes a click on a PortfolioReturnPanel's Export button to its exportToExcel, which opens the
 * save dialog and writes the file.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportPortfolioListener implements ActionListener {
    final PortfolioReturnPanel panel;

    ExportPortfolioListener(PortfolioReturnPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.exportToExcel();
    }
}
