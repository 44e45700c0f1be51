package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusStockAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    FocusStockAction(EntryAdvertising _panel, String s) {
        super(s);
        this.panel = _panel;
        this.quotePanel = null;
    }

    FocusStockAction(StockQuotePanel _panel, String s) {
        super(s);
        this.panel = null;
        this.quotePanel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (panel != null) {
            panel.stockField.getEditorField().requestFocus();
        } else {
            quotePanel.stockField.getEditorField().requestFocus();
        }
    }

    final EntryAdvertising panel;
    final StockQuotePanel quotePanel;
}
