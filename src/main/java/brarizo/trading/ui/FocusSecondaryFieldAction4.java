/*
 * Moves keyboard focus into the editor field of the trade list panel's client filter; the
 * constructor text becomes the action's name.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusSecondaryFieldAction4 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TradeListPanel panel;

	FocusSecondaryFieldAction4(TradeListPanel panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.clientFilter.getEditorField().requestFocus();
	}
}
