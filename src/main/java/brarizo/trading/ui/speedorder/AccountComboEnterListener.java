package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class AccountComboEnterListener implements ActionListener {
final OrderPanel panel;
	AccountComboEnterListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		if(ev.getModifiers() == InputEvent.BUTTON1_MASK) {
			// Fires only while the list combo has focus, and the rule value is read from
			// its text. accountCombo is then synced to the list's index.
			if(panel.clientCombo.getEditorField().isFocusOwner()) {
				((FilterRule) (panel.orderFilter.getFilterValue("account")))
					.setValue((panel.clientCombo.getEnteredText().trim().equals("") || panel.clientCombo.getEnteredText().trim().equals("All") ? null : panel.clientCombo.getEnteredText().trim().toUpperCase()));
				panel.orderFilter.notifyListeners();
				panel.orderFilter.notifyListeners();

				panel.accountCombo.setSelectedIndex(panel.clientCombo.getSelectedIndex());
			}
		}
	}

}
