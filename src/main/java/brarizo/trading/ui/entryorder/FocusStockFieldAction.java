/*
 * Key-bindable action that moves keyboard focus into the stock combo's editor field, so a stock
 * can be typed without using the mouse.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusStockFieldAction extends AbstractAction {

	final UIEntryOrder owner;





	FocusStockFieldAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.stockBox.getEditorField().requestFocus();
	}}
