/*
 * Recalculates the order amount on the form whenever the volume field it is attached to loses
 * focus.
 */
package brarizo.trading.ui.advance;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class VolumeFocusLostAdapter extends FocusAdapter {

	final EntryOrderPanel form;

	VolumeFocusLostAdapter(EntryOrderPanel form) {
		this.form = form;
	}

	public void focusLost(FocusEvent e) {
		form.calculateAmount();
	}

}
