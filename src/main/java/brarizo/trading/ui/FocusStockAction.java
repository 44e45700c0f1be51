/*
 * Named shortcut action that focuses a stock combo's editor field for either the entry panel or
 * the quote panel; each constructor sets exactly one of the two targets.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusStockAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    FocusStockAction(EntryAdvertising panel, String name) {
        super(name);
        this.panel = panel;
        this.quotePanel = null;
    }

    FocusStockAction(StockQuotePanel quotePanel, String name) {
        super(name);
        this.panel = null;
        this.quotePanel = quotePanel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // The entry panel is checked first; only when it is null is the quote panel used.
        if (panel != null) {
            panel.stockField.getEditorField().requestFocus();
        } else {
            quotePanel.stockField.getEditorField().requestFocus();
        }
    }

    final EntryAdvertising panel;
    final StockQuotePanel quotePanel;
}
