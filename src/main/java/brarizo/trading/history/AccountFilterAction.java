/*
 * Applies the client field's text as the "account" filter rule on both the order and trade models
 * of the owning history panel. It then notifies both models and refreshes the order summary and
 * the trade totals.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import com.brarizo.ux.ui.FilterRule;

class AccountFilterAction implements ActionListener {

	final OrderHistoryPanel owner;

	AccountFilterAction(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Runs only when the modifiers equal BUTTON1_MASK exactly; an event with modifiers 0 or
		// with extra keys held does nothing. Blank text or exactly "All" gives a null rule value.
		// Any other text is trimmed and upper-cased, so " abc1 " becomes "ABC1" and lower-case
		// "all" becomes "ALL".
		if (e.getModifiers() == InputEvent.BUTTON1_MASK) {

			((FilterRule) owner.orderModel.getFilterValue("account")).setValue(owner.clientField.getEnteredText().trim().equals("") || owner.clientField.getEnteredText().trim().equals("All") ? null : owner.clientField.getEnteredText().trim().toUpperCase());
			((FilterRule) owner.tradeModel.getFilterValue("account")).setValue(owner.clientField.getEnteredText().trim().equals("") || owner.clientField.getEnteredText().trim().equals("All") ? null : owner.clientField.getEnteredText().trim().toUpperCase());
			owner.orderModel.notifyListeners();
			owner.tradeModel.notifyListeners();
			owner.updateOrderSummary();
			owner.updateTradeTotals();
		}
	}

}
