/*
 * Moves keyboard focus into the editor field of the trade list panel's stock filter; the
 * constructor text becomes the action's name.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusPrimaryFieldAction4 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TradeListPanel panel;

	FocusPrimaryFieldAction4(TradeListPanel panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.stockFilter.getEditorField().requestFocus();
	}
}
