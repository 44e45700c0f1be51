/*
 * Toggles the good-till date field with the GTC checkbox.
 */
package brarizo.trading.ui.advance;

import brarizo.trading.engine.OrderIDGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import org.jdesktop.swingx.calendar.DateUtils;

class GoodTillDateListener implements ActionListener {

	final EntryOrderPanel form;

	GoodTillDateListener(EntryOrderPanel form) {
		this.form = form;
	}

	public void actionPerformed(ActionEvent e) {
		if (form.gtcCheck.isSelected()) {
			Date now = OrderIDGenerator.getServerTime();
			// Ticking the box presets the date to 90 days after the server time, not the local
			// clock. Unticking only disables the field and keeps the last date shown.
			Date future = new Date(DateUtils.addDays(now.getTime(), 90));
			form.gtcDateField.setValue(future);
			form.gtcDateField.setEnabled(true);
		} else {
			form.gtcDateField.setEnabled(false);
		}
	}

}
