/*
 * Refresh handler of TradingLimitWindow: it disables the button, then fetches on a new thread;
 * ApplyLimitTask re-enables the button once the fetch ends.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener3 implements ActionListener{
	final TradingLimitWindow window;
	RefreshActionListener3(TradingLimitWindow l){
		this.window = l;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		window.refreshButton.setEnabled(false);
		Thread t1 = new Thread(new FetchLimitTask(this));
		t1.start();
	}
	
}
