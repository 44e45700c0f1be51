/*
 * Copies the stock combo's trimmed text, upper-cased, into the binder's "stock" filter rule each
 * time its editor field gains or loses focus, then notifies the binder's listeners. For example, "
 * abc " is stored as "ABC". Blank text stores null, which clears the rule.
 */
package brarizo.feed.ui.market;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import com.brarizo.ux.ui.FilterRule;

class StockFieldFocusListener extends FocusAdapter {
	final CorpActionPanel owner;

	StockFieldFocusListener(CorpActionPanel owner) {
		super();
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusGained(FocusEvent e) {
		((FilterRule) owner.binder.getFilterValue("stock")).setValue(owner.stockCombo.getEnteredText().trim().equals("") ? null : owner.stockCombo
				.getEnteredText().trim().toUpperCase());
		// The notify call follows the update, so the grid filters with the value just stored.
		owner.binder.notifyListeners();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusLost(FocusEvent e) {
		((FilterRule) owner.binder.getFilterValue("stock")).setValue(owner.stockCombo.getEnteredText().trim().equals("") ? null : owner.stockCombo
				.getEnteredText().trim().toUpperCase());
		owner.binder.notifyListeners();
	}
}
