/*
 * Focus listener kept for the mass cancel panel; losing focus triggers no action here.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EmptyFocusLostAdapter extends FocusAdapter {

	final MassCancelPanel owner;

	EmptyFocusLostAdapter(MassCancelPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
    public void focusLost(FocusEvent e) {
	}
}
