package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class StockEnterListener implements ActionListener {
	final AdvanceOrderListPanel owner;

	StockEnterListener(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Same rule as on focus loss, but only for events whose modifiers are exactly BUTTON1_MASK. Blank or
		// "All" clears the filter; other text is trimmed and upper-cased.
		if (actionevent.getModifiers() == InputEvent.BUTTON1_MASK) {
			((FilterRule) owner.orderListSource.getFilterValue("stock"))
					.setValue(owner.stockCombo.getEnteredText().trim().equals("")
							|| owner.stockCombo.getEnteredText().trim().equals("All") ? null
							: owner.stockCombo.getEnteredText().trim().toUpperCase());
			owner.orderListSource.notifyListeners();
		}
	}
}
