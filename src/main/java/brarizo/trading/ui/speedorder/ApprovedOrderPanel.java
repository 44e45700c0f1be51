package brarizo.trading.ui.speedorder;

import brarizo.trading.action.TradingUI;
import brarizo.trading.ui.OrderFilter;

/**
 * Order list that shows only the orders that need or have the risk approval, through
 * ApprovedOrderFilter, with its own panel id and name property.
 */
public class ApprovedOrderPanel extends OrderListPanel {

	public ApprovedOrderPanel(String title) {
		super(title, "Approved Order List");
		setProperty("name", TradingUI.ORDER_APPROVED);
	}

	@Override
	protected OrderFilter createOrderFilter() {
		return new ApprovedOrderFilter(form);
	}

	@Override
	public String getPanelId() {
		return "uiorder-approved";
	}
}
