/*
 * Acts on the selected history tab: index 0 sorts the trade list and index 1 refreshes it. Any
 * other index, such as -1 when no tab is selected, does nothing.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewSelectionAction implements ActionListener {

	final OrderHistoryPanel owner;

	ViewSelectionAction(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		int selectedTab = owner.tabbedPane.getSelectedIndex();
		if (selectedTab == 0) {
			owner.sortTradeList();
		} else if (selectedTab == 1) {
			owner.refreshTradeList();
		}
	}
}
