/*
 * Enter-key action for an AmendOrderWindow. Buttons are clicked, number fields are committed, the
 * amount field turns an amount into a lot count, and any other source clicks send.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import brarizo.trading.core.TradeUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    EnterKeyAction(AmendOrderWindow panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() instanceof javax.swing.JButton) {
            ((javax.swing.JButton) ae.getSource()).doClick();
            // Returning here keeps a focused button from also triggering send.
            return;
        }

        if (ae.getSource() instanceof FormattedNumberField) {
            // A failed commit is ignored, and handling continues with whatever value the field
            // holds.
            try {
                ((FormattedNumberField) ae.getSource()).commitEdit();
            } catch (Exception e) {

            }
        }

        if (ae.getSource().equals(panel.amountField)) {
            // derive the lot count from the entered amount and price
            Double amt = (Double) panel.amountField.getValue();
            Double pr = (Double) panel.priceField.getValue();
            Double n = 0.0;
            // If the price or the amount is missing or not positive, nothing changes and send is
            // not clicked.
            if (pr != null && (pr > 0) && amt != null && amt > 0) {
                n = amt / pr;
                // Example: an amount of 12500 at a price of 50 gives 250 units; with a default
                // size of 100 that is 2.5, floored to 2 lots.
                n = Math.floor(n / TradeUtils.defaultSize.intValue());
                panel.lotField.setValue(n);
                panel.updateTotals();
                panel.amountField.selectAll();
            }

        } else {

            panel.sendButton.doClick();
        }
    }

    final AmendOrderWindow panel;
}
