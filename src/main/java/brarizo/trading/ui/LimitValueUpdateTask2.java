/*
 * A Runnable that writes a trading limit value into the panel's trading limit field;
 * LoadTradeLimitTask posts it to the event thread.
 */
package brarizo.trading.ui;

class LimitValueUpdateTask2 implements Runnable {
	final Double value;
	final LoadTradeLimitTask parentTask;

	LimitValueUpdateTask2(LoadTradeLimitTask parentTask, Double value) {
		this.parentTask = parentTask;
		this.value = value;
	}

	@Override
	public void run() {
		parentTask.panel.tradingLimitField.setValue(value);
	}
}
