/*
 * Handles the Clear button for whichever panel it was built with. An OrderEntryPanel has its form
 * emptied. On the advertising panel, the stock combo goes back to its first entry and search
 * reruns the filter and load.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {

	final AdvertisingListPanel owner;
	final OrderEntryPanel entryPanel;

	ClearActionListener(AdvertisingListPanel advertisingListPanel) {
		owner = advertisingListPanel;
		entryPanel = null;
	}

	ClearActionListener(OrderEntryPanel panel) {
		owner = null;
		entryPanel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (owner == null) {
			// The Clear button of the crossing entry empties its form.
			entryPanel.clearForm();
			return;
		}
		owner.stockField.setSelectedIndex(0);
		owner.search();
	}

}
