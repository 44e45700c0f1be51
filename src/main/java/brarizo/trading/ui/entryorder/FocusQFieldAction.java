/*
 * Moves keyboard focus to the owning form's lotSpinner each time the action fires, such as from a
 * key binding.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key-bindable action that moves keyboard focus to qField.
 */
class FocusQFieldAction extends AbstractAction {

	final OrderEntryForm owner;





	FocusQFieldAction(OrderEntryForm owner, String name) {
		// The name becomes the action's NAME property.
		super(name);
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.lotSpinner.requestFocus();
	}}
