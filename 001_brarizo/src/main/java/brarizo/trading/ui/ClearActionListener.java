package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {

	final AdvertisingListPanel owner;

	ClearActionListener(AdvertisingListPanel advertisingListPanel) {
		owner = advertisingListPanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Selects the first combo entry, then searches again so the filter and the rows follow the
		// combo.
		owner.stockField.setSelectedIndex(0);
		owner.search();
	}

}
