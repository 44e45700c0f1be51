/*
 * Item listener on the simple portfolio panel that logs the stock combo's selected index when an
 * item becomes selected while that combo's editor has focus.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemFirstListener implements ItemListener {

	final SimplePortfolioPanel owner;

	ItemFirstListener(SimplePortfolioPanel owner) {
		this.owner = owner;

	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// A combo change fires a DESELECTED and a SELECTED event; only the latter, and only with
		// the editor focused, is logged.
		if (e.getStateChange() == ItemEvent.SELECTED && owner.stockCombo.getEditorField().isFocusOwner()) {
			owner.stockCombo.getSelectedIndex();
			owner.logger.info("itemFirst.acccname = " + owner.stockCombo.getSelectedIndex());
		}
	}
}
