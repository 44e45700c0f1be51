package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Re-applies the stock combo's typed text to the "stock" filter rule whenever the combo loses
 * focus, then notifies listeners.
 */
class StockFocusLostListener extends FocusAdapter {
final OrderPanel panel;
	StockFocusLostListener(OrderPanel orderPanel) {
		super();
		this.panel = orderPanel;
	}
    /**
     * Blank or "All" sets null; other text is trimmed and upper-cased.
     */
    @Override
	public void focusLost(FocusEvent arg0) {
		((FilterRule) (panel.orderFilter.getFilterValue("stock")))
			.setValue((panel.stockCombo.getEnteredText().trim().equals("") || panel.stockCombo.getEnteredText().trim().equals("All") ? null : panel.stockCombo.getEnteredText().trim().toUpperCase()));
		panel.orderFilter.notifyListeners();
	}

}
