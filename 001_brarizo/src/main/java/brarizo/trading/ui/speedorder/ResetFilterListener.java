package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Returns every control and filter rule to its default value.
 */
class ResetFilterListener implements ActionListener {
final OrderPanel panel;
	ResetFilterListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		// While the account combo is disabled, its selection and account rule are left as they
		// are.
		if(panel.accountCombo.getComponent().isEnabled()) {
			panel.accountCombo.setSelectedIndex(0);
			panel.accountListCombo.setSelectedIndex(0);
		}
		panel.stockField.getComponent().setText("");
		panel.bosCombo.setSelectedIndex(0);
		panel.statusCombo.setSelectedIndex(0);
		panel.priceCombo.setSelectedIndex(0);
		panel.floorCombo.setSelectedIndex(0);
		// Taker defaults to index 1 and rule value "3", and floor to "0", instead of the first
		// entry or null.
		panel.takerCombo.setSelectedIndex(1);
		panel.priceSpinner.setValue(null);
		panel.branchCombo.setSelectedIndex(0);
		panel.entryByField.setText("");

		if(panel.accountCombo.getComponent().isEnabled()) {
			((FilterRule) (panel.filter.getFilterValue("account"))).setValue(null);
		}
		((FilterRule) (panel.filter.getFilterValue("stock"))).setValue(null);
		((FilterRule) (panel.filter.getFilterValue("bos"))).setValue(null);
		((FilterRule) (panel.filter.getFilterValue("status"))).setValue(null);
		((FilterRule) (panel.filter.getFilterValue("taker"))).setValue("3");
		((FilterRule) (panel.filter.getFilterValue("board"))).setValue(null);
		((FilterRule) (panel.filter.getFilterValue("price"))).setValue(null);
		((FilterRule) (panel.filter.getFilterValue("floor"))).setValue("0");
		((FilterRule) (panel.filter.getFilterValue("entryby"))).setValue("");
		((FilterRule) (panel.filter.getFilterValue("branchid"))).setValue("all");

		// Listeners are notified once, after all rules have been set.
		panel.filter.notifyListeners();
	}

}
