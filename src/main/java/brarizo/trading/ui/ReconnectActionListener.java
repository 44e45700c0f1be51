/*
 * Refresh handler of TradingLimitTableWindow that runs ReconnectTask on a new thread, so the
 * reload never blocks the Swing event thread.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReconnectActionListener implements ActionListener{
	final TradingLimitTableWindow window;
	ReconnectActionListener(TradingLimitTableWindow window){
		this.window = window;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Thread t = new Thread(new ReconnectTask(this));
		t.start();
	}
	
}
