/*
 * Disposes the whole entry window when the dialog is closed from its title bar, instead of only
 * hiding it.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler2 extends WindowAdapter {
	final CashWithdrawEntry entry;

	WindowCloseHandler2(CashWithdrawEntry entry) {
		this.entry = entry;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		this.entry.dispose();
	}
}
