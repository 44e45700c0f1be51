/*
 * Sends a pipe-delimited command over the session's socket connection and blocks the caller until
 * a reply arrives through addResponse. The responses vector is both the reply queue and the
 * monitor: request holds its lock while sending and waiting, and another thread's addResponse or
 * clearResponses wakes it. The reply has everything up to and including its first pipe stripped.
 * The call, sendRequest and execute methods are aliases for the request overloads.
 */
package brarizo.trading.engine.socket.request;

import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.socket.TradingSocketConnection;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestHandler {
	protected TradingContext session;

	/**
	 * Also the lock and wait/notify monitor; replacing it through setResponses changes which
	 * object waiters and notifiers meet on.
	 */
	protected Vector responses = new Vector();

	protected Logger log = LoggerFactory.getLogger(getClass());

	protected String command;
	private boolean waiting = false;

	public RequestHandler(String command, TradingContext session) {
		this.session = session;
		this.command = command;
	}

	/**
	 * Takes an already-built raw line and returns the parsed first queued reply, or "" when the
	 * queue is empty on wakeup.
	 */
	public Object request(String command) {
		try {
			Object o = "";
			// sendRaw runs under the lock, so a reply handler calling addResponse blocks until
			// wait() releases the monitor, and the reply cannot slip in before the wait starts.
			synchronized (this.responses) {
				if (!((TradingSocketConnection) this.session.getConnection())
						.sendRaw(command)) {
					this.log.info("not connected socket "
							+ command
							+ ":"
							+ ((TradingSocketConnection) this.session.getConnection())
									.isConnected());

					// Rethrown unchecked through sneakyThrow, so callers get this Exception
					// without a throws clause.
					throw new Exception("Failed Connect to Server");
				}

				this.waiting = true;
				this.responses.wait();

				// clearResponses wakes the waiter with an empty queue, which takes this branch and
				// yields "".
				if (this.responses.size() > 0) {
					o = parseResponse(this.responses
							.remove(0));
				}
			}

			this.waiting = false;

			return o;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public Object request() {
		return request(new StringBuilder()
				.append(this.session.getConnection().getSessionId())
				.append("|").append(this.command).toString());
	}

	/**
	 * Builds "sessionId|command|a|b" for args {"a","b"}, with no trailing pipe; with no args it is
	 * "sessionId|command|".
	 */
	public Object request(String... args) {
		String update = new StringBuilder()
				.append(this.session.getConnection().getSessionId())
				.append("|").append(this.command).append("|").toString();
		for (int i = 0; i < args.length; i++) {
			update = new StringBuilder().append(update).append(args[i]).toString();
			if (i < args.length - 1) {
				update = new StringBuilder().append(update).append("|").toString();
			}
		}

		return request(update);
	}

	public Object call() {
		return request();
	}

	/**
	 * Resolves to request(String), so the argument is sent raw, with no session id or stored
	 * command prepended.
	 */
	public Object call(String command) {
		return request(command);
	}

	public Object call(String... args) {
		return request(args);
	}

	public Object sendRequest(String... args) {
		return request(args);
	}

	public Object execute(String... args) {
		return request(args);
	}

	protected Object parseResponse(Object response) {
		String s = (String) response;
		// For "id|OK|x" this returns "OK|x"; with no pipe indexOf gives -1, so the whole string is
		// returned.
		return s.substring(s.indexOf("|") + 1, s.length());
	}

	public void addResponse(Object response) {
		synchronized (this.responses) {
			this.responses.add(response);
			this.responses.notify();
		}
	}

	public void clearResponses() {
		synchronized (this.responses) {
			this.responses.clear();
			this.responses.notifyAll();
		}
	}

	public void receive(Object response) {
		addResponse(response);
	}

	public Vector getQueue() {
		return getResponses();
	}

	public void clearQueue() {
		clearResponses();
	}

	public Vector getResponses() {
		return this.responses;
	}

	public void setResponses(Vector responses) {
		this.responses = responses;
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
