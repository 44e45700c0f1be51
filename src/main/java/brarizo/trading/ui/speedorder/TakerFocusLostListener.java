/*
 * Performs the same lookup as the taker action listener, but on focus loss. It takes the order
 * type table row at the combo's selected index and stores its column 1 value in the "taker" rule.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TakerFocusLostListener extends FocusAdapter {
	
	final OrderPanel owner;

	TakerFocusLostListener(final OrderPanel orderPanel) {
		super();
		this.owner = orderPanel;
	}

	public void focusLost(final FocusEvent event) {
		final MappingRow mr = (MappingRow) ((BrariZoContext) this.owner.appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_TYPE_KEY).getSourceAt(this.owner.orderTypeCombo.getSelectedIndex());
		// The "" + on the next line turns the value into a String, so a null column value is
		// stored as "null". Listeners are notified only after the rule is updated.
		this.owner.log.info("mapping order.type= " + mr.getData(1));
		((FilterRule) this.owner.orderFilter.getFilterValue("taker")).setValue("" + mr.getData(1));
		this.owner.orderFilter.notifyListeners();
	}
}
