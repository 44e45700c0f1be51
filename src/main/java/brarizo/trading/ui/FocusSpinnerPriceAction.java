/*
 * Action that moves focus into the text field of the order dialog's lot spinner.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class FocusSpinnerPriceAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final OrderEntryDialog owner;

	FocusSpinnerPriceAction(OrderEntryDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * The cast requires the spinner's editor to be a JSpinner.NumberEditor; any other editor
	 * throws ClassCastException.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		((JSpinner.NumberEditor) this.owner.lotSpinner.getEditor()).getTextField().requestFocus();
	}
}
