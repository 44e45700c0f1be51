/*
 * Copies the max-limit field into the lot spinner.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuantityCopyListener implements ActionListener {

	final EntryOrderPanel form;

	QuantityCopyListener(EntryOrderPanel form) {
		this.form = form;
	}

	public void actionPerformed(ActionEvent e) {
		Double t = (Double) form.maxLimitField.getValue();
		// An empty field sets the spinner to 0 instead of null.
		if (t == null) {
			form.lotSpinner.setValue(new Double(0));
		} else {
			form.lotSpinner.setValue(t);
		}
	}

}
