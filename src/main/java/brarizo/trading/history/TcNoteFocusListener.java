/*
 * Focus handling for the confirmation-note client box: on focus a sole account row is selected
 * directly, and otherwise the suggestion popup opens; on blur the report upper-cases the typed
 * text.
 */
package brarizo.trading.history;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TcNoteFocusListener extends FocusAdapter {
    final TcNoteReport report;

    TcNoteFocusListener(TcNoteReport report) {
        this.report = report;
    }

    @Override
    public void focusLost(FocusEvent event) {
        report.handleClientFocusLost(event);
    }

    @Override
    public void focusGained(FocusEvent e) {
        try {
            // Any exception from this check or from the selection is swallowed, leaving the box as
            // it was.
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
