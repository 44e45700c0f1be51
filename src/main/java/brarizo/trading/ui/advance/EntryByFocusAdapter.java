/*
 * When the entry-by text field loses focus, copies its text into the "by" filter rule of the order
 * list source and notifies listeners so the list refilters.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EntryByFocusAdapter extends FocusAdapter {

	final AdvanceOrderListPanel owner;

	EntryByFocusAdapter(AdvanceOrderListPanel panel) {
		super();
		owner = panel;
	}

	@Override
	public void focusLost(FocusEvent event) {
		// Null and empty text both set the rule to null; any other text, including whitespace, is
		// stored untrimmed.
		if (owner.entryByField.getText() != null) {
			if (!owner.entryByField.getText().isEmpty()) {
				((FilterRule) owner.orderListSource.getFilterValue("by")).setValue(owner.entryByField.getText());
				owner.orderListSource.notifyListeners();
			} else {
				((FilterRule) owner.orderListSource.getFilterValue("by")).setValue((Object) null);
				owner.orderListSource.notifyListeners();
			}
		} else if (owner.entryByField.getText() == null) {
			((FilterRule) owner.orderListSource.getFilterValue("by")).setValue((Object) null);
			owner.orderListSource.notifyListeners();
		}
	}
}
