/*
 * On a branch combo action, stores the branch combo's entered text in the order filter's
 * "branchid" rule and notifies listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BranchActionListener implements ActionListener {
final OrderPanel panel;
	BranchActionListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent arg0) {
		// The text is passed unchanged, with no trimming, case change or null for empty input.
		String branchValue = panel.branchCombo.getEnteredText();
		((FilterRule) (panel.orderFilter.getFilterValue("branchid")))
			.setValue(branchValue);
		panel.orderFilter.notifyListeners();
	}

}
