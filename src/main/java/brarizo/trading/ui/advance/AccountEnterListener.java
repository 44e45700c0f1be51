package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class AccountEnterListener implements ActionListener {
	final AdvanceOrderListPanel owner;

	AccountEnterListener(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Acts only when the event modifiers are exactly BUTTON1_MASK and the account text field has focus.
		// The account filter takes the client combo's text once it follows the account combo; blank or
		// "All" clears it to null.
		if (actionevent.getModifiers() == InputEvent.BUTTON1_MASK
				&& owner.accountCombo.getEditorField().isFocusOwner()) {
			// Keeps the client combo on the same index as the account combo.
			owner.clientCombo.setSelectedIndex(owner.accountCombo
					.getSelectedIndex());
			((FilterRule) owner.orderListSource.getFilterValue("account"))
					.setValue(owner.clientCombo.getEnteredText().trim().equals("")
							|| owner.clientCombo.getEnteredText().trim().equals("All") ? null
							: owner.clientCombo.getEnteredText().trim().toUpperCase());
			owner.orderListSource.notifyListeners();
		}
	}
}
