/*
 * Swing timer listener that, once per tick, compares the server time with the earliest entry of
 * the owner's pinTimes list and shows the pin view when that time is reached, removing the entry.
 * It stops the owner's timer from 17:00:00 on, or once no entries remain.
 */
package brarizo.trading.action;

import brarizo.trading.engine.OrderIDGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

class PinTimeoutListener implements ActionListener {
	final TradingManager owner;

	PinTimeoutListener(TradingManager tradingmanager) {
		owner = tradingmanager;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Formatting as HHmmss and parsing gives a comparable integer, e.g. 12:30:05 becomes
		// 123005.
		Integer now = Integer.valueOf(Integer.parseInt(new SimpleDateFormat("HHmmss").format(OrderIDGenerator.getServerTime())));
		owner.log.info("tmr pin timeout " + now + " " + owner.pinTimes.size());
		if (now.intValue() >= 170000) {
			owner.stopPinTimeout();
		} else if (owner.pinTimes.size() == 0) {
			owner.stopPinTimeout();
		} else {
			// Only the head is checked, so pinTimes must be ascending, as clearScreen builds it.
			Integer nextPinTime = (Integer) owner.pinTimes.get(0);
			if (now.intValue() >= nextPinTime.intValue()) {
				owner.resetOrderEntry();
				owner.getViewManager().showView("ui.pin");
				owner.pinTimes.remove(0);
			}
		}
	}
}
