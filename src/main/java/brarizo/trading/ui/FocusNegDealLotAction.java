/*
 * Key-binding action that moves keyboard focus to the NegDealEntryPanel lot field, whichever
 * component fired the event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusNegDealLotAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NegDealEntryPanel owner;

    FocusNegDealLotAction(NegDealEntryPanel panel, String name) {
        super(name);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.lotField.requestFocus();
    }
}
