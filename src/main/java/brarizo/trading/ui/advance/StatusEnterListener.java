package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class StatusEnterListener implements ActionListener {
	final AdvanceOrderListPanel owner;

	StatusEnterListener(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Only for events with modifiers exactly BUTTON1_MASK. Index 0 clears the status filter; other
		// indexes use getStatusFilter().
		if (actionevent.getModifiers() == InputEvent.BUTTON1_MASK) {
			((FilterRule) owner.orderListSource.getFilterValue("status"))
					.setValue(owner.statusCombo.getSelectedIndex() == 0 ? null
							: owner.getStatusFilter());
			owner.orderListSource.notifyListeners();
		}
	}
}
