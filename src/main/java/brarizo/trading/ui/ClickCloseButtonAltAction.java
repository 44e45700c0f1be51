/*
 * Swing action for the order entry dialog that presses its close button in code, so a key binding
 * and the button run the same listeners.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickCloseButtonAltAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final OrderEntryDialog owner;

	ClickCloseButtonAltAction(OrderEntryDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.closeButton.doClick();
	}
}
