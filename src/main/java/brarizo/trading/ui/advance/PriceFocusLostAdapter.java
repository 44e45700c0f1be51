/*
 * Recalculates the order amount on the form whenever the price field it is attached to loses
 * focus.
 */
package brarizo.trading.ui.advance;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PriceFocusLostAdapter extends FocusAdapter {

	final EntryOrderPanel form;

	PriceFocusLostAdapter(EntryOrderPanel form) {
		this.form = form;
	}

	public void focusLost(FocusEvent e) {
		form.calculateAmount();
	}

}
