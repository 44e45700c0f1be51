/*
 * Recalculates the order amount on the form whenever the limit field it is attached to loses
 * focus.
 */
package brarizo.trading.ui.advance;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class LimitFocusLostAdapter extends FocusAdapter {

	final EntryOrderPanel form;

	LimitFocusLostAdapter(EntryOrderPanel form) {
		this.form = form;
	}

	public void focusLost(FocusEvent e) {
		form.calculateAmount();
	}

}
