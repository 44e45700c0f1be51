package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class AccountActionListener implements ActionListener {

	final AdvanceOrderListPanel owner;

	AccountActionListener(final AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Modifiers of exactly InputEvent.BUTTON1_MASK are required, and the combo editor
		// must own focus. Otherwise nothing changes. The value follows the same rule as on focus
		// loss.
		if (event.getModifiers() == InputEvent.BUTTON1_MASK && owner.clientCombo.getEditorField().isFocusOwner()) {
			((FilterRule) owner.orderListSource.getFilterValue("account"))
					.setValue(!owner.clientCombo.getEnteredText().trim().equals("")
							&& !owner.clientCombo.getEnteredText().trim().equals("All") ? owner.clientCombo.getEnteredText().trim()
							.toUpperCase() : null);
			owner.orderListSource.notifyListeners();
		}
	}
}
