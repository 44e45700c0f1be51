package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountComboEnterListener implements ActionListener {
final OrderPanel panel;
	AccountComboEnterListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		// 16 is the mouse button 1 modifier mask
		if(ev.getModifiers() == 16) {
			// Fires only while the list combo has focus, yet the rule value is read from
			// accountCombo's text. accountCombo is then synced to the list's index.
			if(panel.accountListCombo.getComponent().isFocusOwner()) {
				((FilterRule) (panel.filter.getFilterValue("account")))
					.setValue((panel.accountCombo.getText().trim().equals("") || panel.accountCombo.getText().trim().equals("All") ? null : panel.accountCombo.getText().trim().toUpperCase()));
				panel.filter.notifyListeners();
				panel.applyFilters();

				panel.accountCombo.setSelectedIndex(panel.accountListCombo.getSelectedIndex());
			}
		}
	}

}
