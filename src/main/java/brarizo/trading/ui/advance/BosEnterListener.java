package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ActionListener;

class BosEnterListener implements ActionListener {
	final AdvanceOrderListPanel owner;

	BosEnterListener(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Only for events with modifiers exactly BUTTON1_MASK. Side index 0 clears the "bos" filter;
		// otherwise getSelectedSide() is used.
		if (actionevent.getModifiers() == InputEvent.BUTTON1_MASK) {
			((FilterRule) owner.orderListSource.getFilterValue("bos"))
					.setValue(owner.sideCombo.getSelectedIndex() == 0 ? null
							: owner.getSelectedSide());
			owner.orderListSource.notifyListeners();
		}
	}
}
