/*
 * Collects the order search panel's inputs into a criteria map, opens the "ui.trading.order" view
 * with it through the view manager, then disposes the panel.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class OrderSubmitListener2 implements ActionListener {
	final OrderSearchPanel panel;

	OrderSubmitListener2(OrderSearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		HashMap criteria = new HashMap();

		criteria.put("stock", this.panel.getStockText());

		criteria.put("client", this.panel.getAccountText());
		criteria.put("user", this.panel.userField.getText().toUpperCase());

		// Status and side go in as the boxes' selected indexes, not their item text, so the
		// receiving view depends on the item order of both boxes; only the user text is uppercased
		// here.
		criteria.put("statusid", new Integer(this.panel.statusBox
				.getSelectedIndex()));
		criteria.put("bos", new Integer(this.panel.buySellBox
				.getSelectedIndex()));
		criteria.put("conditional", this.panel.getPriceOperator());
		criteria.put("price", this.panel.getPriceValue());

		((BrariZoContext) this.panel.windowManager).getViewManager().showViewWithParam(
				"ui.trading.order", criteria);

		// Disposed only after showViewWithParam, so every field is read before the panel goes away.
		this.panel.dispose();
	}
}
