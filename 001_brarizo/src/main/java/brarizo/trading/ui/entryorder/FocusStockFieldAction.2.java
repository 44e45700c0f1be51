package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusStockFieldAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;

	FocusStockFieldAction(UIEntryOrder uientryorder, String s) {
		super(s);
		owner = uientryorder;
	}

	/**
	 * Focuses the combo's editor field directly, so typing lands in the text.
	 */
	public void actionPerformed(ActionEvent e) {
		owner.stockCombo.getEditorField().requestFocus();
	}
}
