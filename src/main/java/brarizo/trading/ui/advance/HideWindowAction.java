/*
 * Hides the owning panel's form with setVisible(false); the window is not disposed, so it can be
 * shown again.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideWindowAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final AdvanceOrderListPanel owner;

	HideWindowAction(AdvanceOrderListPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.form.setVisible(false);
	}
}
