package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key binding that moves focus straight to the lot field of the order entry, or to the split lot
 * field of the split order window.
 */
class FocusLotFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;
	final SplitOrderWindow dialog;

	FocusLotFieldAction(UIEntryOrder uIEntryOrder, String name) {
		super(name);
		owner = uIEntryOrder;
		dialog = null;
	}

	FocusLotFieldAction(SplitOrderWindow dialog, String name) {
		super(name);
		owner = null;
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (owner != null) {
			owner.lotField.requestFocus();
		} else {
			dialog.splitQtyField.requestFocus();
		}
	}
}
