/*
 * Key-binding action that moves keyboard focus to the NegDealEntryPanel price field, whichever
 * component fired the event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusNegDealPriceAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NegDealEntryPanel owner;

    FocusNegDealPriceAction(NegDealEntryPanel panel, String name) {
        super(name);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.priceField.requestFocus();
    }
}
