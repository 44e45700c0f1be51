/*
 * Named shortcut action for the entry panel that requests keyboard focus for the price field; the
 * event and its source are not read.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusOrderPriceAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    FocusOrderPriceAction(EntryAdvertising panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.priceField.requestFocus();
    }

    final EntryAdvertising panel;
}
