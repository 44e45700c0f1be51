package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountEnterListener implements ActionListener {
final OrderPanel panel;
	AccountEnterListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		// 16 is the mouse button 1 modifier mask
		if(ev.getModifiers() == 16) {
			// Blank or "All" clears the account rule to null; other text is trimmed and
			// upper-cased. The list combo is then set to the same index so both combos stay in
			// step.
			if(panel.accountCombo.getComponent().isFocusOwner()) {
				((FilterRule) (panel.filter.getFilterValue("account")))
						.setValue((panel.accountCombo.getText().trim().equals("") || panel.accountCombo.getText().trim().equals("All") ? null : panel.accountCombo.getText().trim().toUpperCase()));
				panel.filter.notifyListeners();
				panel.applyFilters();
				panel.accountListCombo.setSelectedIndex(panel.accountCombo.getSelectedIndex());
				panel.log.info("addActionListener = " + panel.accountCombo.getSelectedIndex());
			}
		}
	}

}
