/*
 * Focus handling for the history window's client box. Gaining focus selects the only account when
 * the account table has exactly one row and otherwise opens the suggestion popup; losing focus
 * lets the report upper-case the entry.
 */
package brarizo.trading.history;

import brarizo.trading.engine.TradingTableRegistry;
import brarizo.application.BrariZoContext;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TradingHistoryFocusListener extends FocusAdapter {
    final TradingHistoryReport report;

    TradingHistoryFocusListener(TradingHistoryReport report) {
        this.report = report;
    }

    @Override
    public void focusLost(FocusEvent event) {
        report.handleClientFocusLost(event);
    }

    @Override
    public void focusGained(FocusEvent e) {
        try {
            // Exceptions from the table lookup or the selection are ignored, so the box simply
            // stays as it was.
            if (((BrariZoContext) report.windowManager).getTradingContext()
                    .getFormTable(TradingTableRegistry.ACCOUNT_2_KEY).getRowCount() == 1) {
                report.clientField.setSelectedIndex(0);
            } else {
                report.clientField.showPopup();
            }

        } catch (Exception ex) {
        }
    }
}
