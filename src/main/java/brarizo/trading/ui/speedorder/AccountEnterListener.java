/*
 * Copies the account combo's typed text into the order filter's "account" rule and notifies
 * listeners when an action arrives with exactly the first mouse-button modifier while the account
 * editor holds focus. It then moves the client combo to the same index.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class AccountEnterListener implements ActionListener {
final OrderPanel panel;
	AccountEnterListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		// getModifiers() must equal BUTTON1_MASK exactly, so an event with any extra modifier such
		// as Shift skips the update.
		if(ev.getModifiers() == InputEvent.BUTTON1_MASK) {
			// Blank or "All" text sets the rule to null; other text is trimmed and upper-cased, so
			// " abc " becomes "ABC".
			if(panel.accountCombo.getEditorField().isFocusOwner()) {
				((FilterRule) (panel.orderFilter.getFilterValue("account")))
						.setValue((panel.accountCombo.getEnteredText().trim().equals("") || panel.accountCombo.getEnteredText().trim().equals("All") ? null : panel.accountCombo.getEnteredText().trim().toUpperCase()));
				panel.orderFilter.notifyListeners();
				panel.orderFilter.notifyListeners();
				// Keeps the client combo on the same selected index as the account combo.
				panel.clientCombo.setSelectedIndex(panel.accountCombo.getSelectedIndex());
				panel.log.info("addActionListener = " + panel.accountCombo.getSelectedIndex());
			}
		}
	}

}
