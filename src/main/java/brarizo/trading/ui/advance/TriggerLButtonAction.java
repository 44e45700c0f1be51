/*
 * Clicks the owning trailing stop form's close button, so the same listeners run as for a mouse
 * click.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TriggerLButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm owner;

	TriggerLButtonAction(TrailingStopOrderForm owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.closeButton.doClick();
	}
}
