package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Clear button resets the fields and filters of the owning panel, or the neg deal entry form.
 */
class ClearButtonListener implements ActionListener {
    final PortfolioPanel3 owner;
    final StockQuotePanel quotePanel;

    ClearButtonListener(PortfolioPanel3 owner) {
        this.owner = owner;
        this.quotePanel = null;
    }

    ClearButtonListener(StockQuotePanel owner) {
        this.owner = null;
        this.quotePanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.owner != null) {
            this.owner.clearFields();
        } else {
            this.quotePanel.clearForm();
        }
    }
}
