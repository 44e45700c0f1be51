/*
 * Applies the branch combo's entered text to the "branchid" filter rule and notifies listeners,
 * but only for actions whose modifiers equal BUTTON1_MASK.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class BranchEnterListener implements ActionListener {
final OrderPanel panel;
	BranchEnterListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		// Any other modifier combination, including extra keys held with the button, leaves the
		// filter as it is.
		if(ev.getModifiers() == InputEvent.BUTTON1_MASK) {
			String branchValue = panel.branchCombo.getEnteredText();
			((FilterRule) (panel.orderFilter.getFilterValue("branchid")))
				.setValue(branchValue);
			panel.orderFilter.notifyListeners();
		}
	}

}
