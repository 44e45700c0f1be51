/*
 * Copies the stock combo's typed text into the order filter's "stock" rule and notifies listeners
 * on an action whose modifiers equal BUTTON1_MASK.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class StockEnterListener implements ActionListener {
final OrderPanel panel;
	StockEnterListener(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		// Unlike the account listener there is no focus check; blank or "All" gives null, and
		// other text is trimmed and upper-cased, so " xyz " becomes "XYZ".
		if(ev.getModifiers() == InputEvent.BUTTON1_MASK) {
			((FilterRule) (panel.orderFilter.getFilterValue("stock")))
				.setValue((panel.stockCombo.getEnteredText().trim().equals("") || panel.stockCombo.getEnteredText().trim().equals("All") ? null : panel.stockCombo.getEnteredText().trim().toUpperCase()));
			panel.orderFilter.notifyListeners();
		}
	}

}
