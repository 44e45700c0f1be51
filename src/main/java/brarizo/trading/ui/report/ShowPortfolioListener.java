/*
 * Passes a Show click to loadPortfolio, which starts a loader thread and returns, so the event
 * thread stays free during the request.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowPortfolioListener implements ActionListener {
    final PortfolioReturnPanel panel;

    ShowPortfolioListener(PortfolioReturnPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.loadPortfolio();
    }
}
