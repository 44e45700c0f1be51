/*
 * Swing action that, when fired, programmatically clicks the owner form's close button, so a key
 * binding runs the same listeners as pressing it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickFourthButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	ClickFourthButtonAction(UIEntryOrderWithDelayed owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		this.owner.closeButton.doClick();
	}

	final UIEntryOrderWithDelayed owner;
}
