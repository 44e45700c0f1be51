package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class BoardEnterListener implements ActionListener {
	final AdvanceOrderListPanel owner;

	BoardEnterListener(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Only for events with modifiers exactly BUTTON1_MASK. userCombo index 0 clears the board filter;
		// otherwise getSelectedBoard() is used.
		if (actionevent.getModifiers() == InputEvent.BUTTON1_MASK) {
			((FilterRule) owner.orderListSource.getFilterValue("board"))
					.setValue(owner.userCombo.getSelectedIndex() == 0 ? null
							: owner.getUserFilter());
			owner.orderListSource.notifyListeners();
		}
	}
}
