/*
 * Page Down handler that clicks the Scrolling check box, so the toggle runs through
 * ScrollToggleAction as a menu click would.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScrollShortcutListener implements ActionListener {
	final LiveTradePanel panel;

	ScrollShortcutListener(LiveTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.scrollMenuItem.doClick();
	}
}
