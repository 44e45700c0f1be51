package brarizo.trading.engine.socket;

/**
 * Clears fixThread's active flag, runs the login-time loads, then drains the fixThread queue
 * through the receiver, also when a load threw. loadAllAtLogin becomes true only if no step threw.
 */
class BackgroundTask2 implements Runnable {
	final TradingSocketConnection connection;

	BackgroundTask2(TradingSocketConnection adaptee) {
		this.connection = adaptee;
	}

	@Override
	public void run() {
		try {
			this.connection.fixThread.setRunning(false);
			this.connection.log.info("process background for order and trade "
					+ this.connection.fixThread.getItems().size());
			this.connection.loadOrder("login.status", "%", "%", true);
			this.connection.loadTrade("login.status", "%");
			this.connection.loadAdvanceOrder("login.status", "%", "%", true);
			this.connection.loadOrderLpSimple("login.status", "%", "%", true);

			this.connection.loadAllAtLogin = true;
			this.connection.log.info("process background done "
					+ this.connection.fixThread.getItems().size());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.connection.receiver.enqueueAll(this.connection.fixThread
					.getItems());
		}
	}
}
