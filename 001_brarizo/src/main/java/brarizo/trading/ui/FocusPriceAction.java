package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusPriceAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    FocusPriceAction(AmendOrderWindow _panel, String s) {
        super(s);
        this.panel = _panel;
    }

    /**
     * Shortcut that moves focus to the price spinner of the amend window.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.priceField.requestFocus();
    }

    final AmendOrderWindow panel;
}
