/*
 * Key-bindable action that presses the sell button through doClick, so any listeners on that
 * button run as they would on a mouse click.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSellAction extends AbstractAction {


	final OrderEntryForm owner;





	ClickSellAction(OrderEntryForm owner, String name) {
		super(name);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {

		owner.sellButton.doClick();

	}      
}
