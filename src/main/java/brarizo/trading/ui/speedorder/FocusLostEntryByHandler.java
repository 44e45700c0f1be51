/*
 * Focus listener that, whenever the entry-by field loses focus, copies its text into the order
 * filter's entryby rule and then notifies the filter's listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostEntryByHandler extends FocusAdapter {

	final OrderPanel owner;

	FocusLostEntryByHandler(OrderPanel owner) {
		this.owner = owner;
	}

	public void focusLost(FocusEvent focusevent) {
		// Both null and empty text store an empty string, so this handler never sets the rule to
		// null.
		if (owner.entryByField.getText() != null) {
			if (!owner.entryByField.getText().isEmpty())
				((FilterRule) owner.orderFilter.getFilterValue("entryby")).setValue(owner.entryByField.getText());
			else
				((FilterRule) owner.orderFilter.getFilterValue("entryby")).setValue("");
		} else if (owner.entryByField.getText() == null) {
			((FilterRule) owner.orderFilter.getFilterValue("entryby")).setValue("");
		}
		owner.orderFilter.notifyListeners();
	}
}
