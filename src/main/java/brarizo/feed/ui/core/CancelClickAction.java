/*
 * Key-bound action that presses the dialog's Cancel button programmatically, so Escape runs
 * whatever listeners that button has.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelClickAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	final FeedConnectionPanel owner;

	CancelClickAction(FeedConnectionPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.cancelButton.doClick();
	}
}
