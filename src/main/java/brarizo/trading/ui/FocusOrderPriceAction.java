package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusOrderPriceAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    FocusOrderPriceAction(EntryAdvertising _panel, String s) {
        super(s);
        this.panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.priceField.requestFocus();
    }

    final EntryAdvertising panel;
}
