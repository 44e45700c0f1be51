/*
 * Handler for the View button. It runs the advertising panel's search, which sets the stock filter
 * and reloads.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewActionListener implements ActionListener {
	final AdvertisingListPanel owner;

	ViewActionListener(AdvertisingListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.search();
	}

}
