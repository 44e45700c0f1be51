/*
 * Runnable that passes its stored code to the connection's doReconnect, so a reconnect can run off
 * the calling thread.
 */
package brarizo.trading.engine.socket;

class ConnectTask implements Runnable {
	final int code;
	final TradingSocketConnection connection;

	ConnectTask(TradingSocketConnection adaptee, int code) {
		this.connection = adaptee;
		this.code = code;
	}

	@Override
	public void run() {
		this.connection.doReconnect(this.code);
	}
}
