/*
 * Action that presses one of two forms' buttons: built for the simple form it clicks send, built
 * for the delayed form it clicks close.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSendButtonAction extends AbstractAction {
	final UIEntryOrderSimple owner;
	final UIEntryOrderWithDelayed delayedOwner;

	ClickSendButtonAction(UIEntryOrderSimple owner, String name) {
		super(name);
		this.owner = owner;
		this.delayedOwner = null;
	}

	ClickSendButtonAction(UIEntryOrderWithDelayed owner, String name) {
		super(name);
		this.owner = null;
		this.delayedOwner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Exactly one owner is non-null, set by whichever constructor ran, so this null check
		// picks which form's button is pressed.
		if (owner != null) {
			this.owner.sendButton.doClick();
		} else {
			// UIEntryOrderWithDelayed binds this to Alt+C: it delegates to the close button.
			this.delayedOwner.closeButton.doClick();
		}
	}
}
