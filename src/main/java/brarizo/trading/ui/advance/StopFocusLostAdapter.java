/*
 * Recalculates the order amount on the form whenever the stop field it is attached to loses focus.
 */
package brarizo.trading.ui.advance;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StopFocusLostAdapter extends FocusAdapter {

	final EntryOrderPanel form;

	StopFocusLostAdapter(EntryOrderPanel form) {
		this.form = form;
	}

	public void focusLost(FocusEvent e) {
		form.calculateAmount();
	}

}
