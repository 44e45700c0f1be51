/*
 * Trade list panel variant with its own title, default type and name property, and sorting
 * disabled.
 */
package brarizo.trading.ui.akselerasi;

import brarizo.trading.ui.TradeListPanel;

public class TradeListAkselerasi extends TradeListPanel {

	public TradeListAkselerasi (String panelTitle) {
		super(panelTitle, "Trade List Akselerasi");
		type = TYPE_DEFAULT;

		setProperty("name", "ui.trading.trade.akselerasi");
	}
	
	@Override
	public boolean isSortable() {
		return false;
	};
}
