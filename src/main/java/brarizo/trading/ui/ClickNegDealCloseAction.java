/*
 * Key-binding action for NegDealEntryPanel that presses the panel's close button with doClick, so
 * the listeners registered on that button carry out the close.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickNegDealCloseAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NegDealEntryPanel owner;

    ClickNegDealCloseAction(NegDealEntryPanel panel, String name) {
        super(name);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.closeButton.doClick();
    }
}
