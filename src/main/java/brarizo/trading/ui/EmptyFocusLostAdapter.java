package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus loss on the mass cancel panel is ignored, because the handler is empty.
 */
class EmptyFocusLostAdapter extends FocusAdapter {

	final MassCancelPanel owner;

	EmptyFocusLostAdapter(MassCancelPanel owner0) {
		super();
		owner = owner0;

	}

	@Override
    public void focusLost(FocusEvent e) {
	}
}
