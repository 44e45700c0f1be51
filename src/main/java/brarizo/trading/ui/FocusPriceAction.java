package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusPriceAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    FocusPriceAction(AmendOrderWindow panel, String name) {
        super(name);
        this.panel = panel;
        this.quotePanel = null;
    }

    FocusPriceAction(StockQuotePanel quotePanel, String name) {
        super(name);
        this.panel = null;
        this.quotePanel = quotePanel;
    }

    /**
     * Shortcut that moves focus to the price spinner of the amend window, or to the price field of
     * the neg deal entry.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (panel != null) {
            panel.priceField.requestFocus();
        } else {
            quotePanel.priceField.requestFocus();
        }
    }

    final AmendOrderWindow panel;
    final StockQuotePanel quotePanel;
}
