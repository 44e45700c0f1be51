/*
 * On an order type combo action, looks up the order type form table row at the combo's selected
 * index. It sets the "taker" rule to that row's column 1 value, then notifies the filter's
 * listeners.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TakerActionListener implements ActionListener {
	
	final OrderPanel owner;

	TakerActionListener(final OrderPanel orderPanel) {
		this.owner = orderPanel;
	}

	public void actionPerformed(final ActionEvent event) {
		final MappingRow mr = (MappingRow) ((BrariZoContext) this.owner.appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_TYPE_KEY).getSourceAt(this.owner.orderTypeCombo.getSelectedIndex());
		// Column 1 is logged, then turned into a String by "" + before it is stored, so a null
		// value is stored as "null".
		this.owner.log.info("mapping order.type= " + mr.getData(1));
		((FilterRule) this.owner.orderFilter.getFilterValue("taker")).setValue("" + mr.getData(1));
		this.owner.orderFilter.notifyListeners();
	}
}
