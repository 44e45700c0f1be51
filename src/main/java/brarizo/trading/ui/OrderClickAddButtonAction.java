/*
 * Presses the order dialog's add button in code, so its listeners run just as they would for a
 * mouse click.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrderClickAddButtonAction extends AbstractAction {
	final OrderEntryDialog owner;

	OrderClickAddButtonAction(OrderEntryDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.addButton.doClick();
	}
}
