/*
 * An action for the trade list panel whose actionPerformed has an empty body, so firing it changes
 * no state.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TradeListPanel panel;

	NoOpAction2(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
