package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusPriceFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	FocusPriceFieldAction(UIEntryOrderWithDelayed owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Key binding that moves keyboard focus to the price field.
	 */
	public void actionPerformed(ActionEvent event) {
		this.owner.priceField.requestFocus();
	}

	final UIEntryOrderWithDelayed owner;
}
