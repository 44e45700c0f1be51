/*
 * Key-bindable action that presses the buy button through doClick, so that button's own listeners
 * run as on a real click.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickBuyAction extends AbstractAction {


	final OrderEntryForm owner;





	ClickBuyAction(OrderEntryForm owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.buyButton.doClick();
	}}
