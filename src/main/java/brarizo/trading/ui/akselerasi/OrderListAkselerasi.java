/*
 * Order list panel variant with a fixed title suffix, default type, its own name property and
 * panel ID, and sorting switched off.
 */
package brarizo.trading.ui.akselerasi;

import brarizo.trading.ui.speedorder.OrderListPanel;

public class OrderListAkselerasi extends OrderListPanel {

    public OrderListAkselerasi(String panelTitle) {
        super(panelTitle, "Order List Akselerasi");
        type = TYPE_DEFAULT;

        setProperty("name", "ui.trading.order.akselerasi");
    }

    @Override
	protected boolean isSortable() {
		return false;
	}
    
    @Override
	public String getPanelId() {
		return "uiorder-akselerasi";
	}

}
