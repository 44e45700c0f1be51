package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key-bindable action that moves keyboard focus to the price field.
 */
class FocusUFieldAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final UIEntryOrder owner;



	FocusUFieldAction(UIEntryOrder owner,String name) {
		super(name);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.priceSpinner.requestFocus();
	}}
