/*
 * Returns every order filter control and its matching FilterRule to a default value. It then sends
 * one notification, so listeners re-filter once for the whole reset.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {
final OrderPanel panel;
	ResetFilterListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		// The account and client combos reset only while the account editor is enabled, so a
		// disabled account choice survives; the account rule uses the same check below.
		if(panel.accountCombo.getEditorField().isEnabled()) {
			panel.accountCombo.setSelectedIndex(0);
			panel.clientCombo.setSelectedIndex(0);
		}
		panel.stockCombo.getEditorField().setText("");
		panel.sideCombo.setSelectedIndex(0);
		panel.statusCombo.setSelectedIndex(0);
		panel.boardCombo.setSelectedIndex(0);
		panel.originCombo.setSelectedIndex(0);
		// Order type defaults to index 1, unlike the other combos, which go to index 0.
		panel.orderTypeCombo.setSelectedIndex(1);
		panel.priceField.setValue(null);
		panel.branchCombo.setSelectedIndex(0);
		panel.entryByField.setText("");

		// Most rules get null, the value the other listeners use for "All"; taker, floor, entryby
		// and branchid instead get "3", "0", "" and "all".
		if(panel.accountCombo.getEditorField().isEnabled()) {
			((FilterRule) (panel.orderFilter.getFilterValue("account"))).setValue(null);
		}
		((FilterRule) (panel.orderFilter.getFilterValue("stock"))).setValue(null);
		((FilterRule) (panel.orderFilter.getFilterValue("bos"))).setValue(null);
		((FilterRule) (panel.orderFilter.getFilterValue("status"))).setValue(null);
		((FilterRule) (panel.orderFilter.getFilterValue("taker"))).setValue("3");
		((FilterRule) (panel.orderFilter.getFilterValue("board"))).setValue(null);
		((FilterRule) (panel.orderFilter.getFilterValue("price"))).setValue(null);
		((FilterRule) (panel.orderFilter.getFilterValue("floor"))).setValue("0");
		((FilterRule) (panel.orderFilter.getFilterValue("entryby"))).setValue("");
		((FilterRule) (panel.orderFilter.getFilterValue("branchid"))).setValue("all");

		// One notification after all rules are set lets listeners re-filter once.
		panel.orderFilter.notifyListeners();
	}

}
