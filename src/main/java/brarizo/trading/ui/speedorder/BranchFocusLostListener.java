/*
 * When the branch combo loses focus, stores its raw entered text in the "branchid" filter rule and
 * notifies listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BranchFocusLostListener extends FocusAdapter {
final OrderPanel panel;
	BranchFocusLostListener(OrderPanel orderPanel) {
		super();
		this.panel = orderPanel;
	}
    @Override
	public void focusLost(FocusEvent arg0) {
		// Empty text is stored as the empty string, not as null.
		String branchValue = panel.branchCombo.getEnteredText();
		((FilterRule) (panel.orderFilter.getFilterValue("branchid")))
			.setValue(branchValue);
		panel.orderFilter.notifyListeners();
	}

}
