/*
 * Request handler whose replies carry a numeric order id. It waits at most a fixed timeout for a
 * reply instead of indefinitely. Before parsing the id, it raises an error text found in the third
 * field and passes a non-empty fourth field to OrderIDGenerator as the host address. The result is
 * the parsed Long, -2 on timeout, or null when the raw send fails.
 */
package brarizo.trading.engine.socket.request;

import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.socket.TradingSocketConnection;

public class TimeoutRequestHandler extends RequestHandler {
	/**
	 * Wait limit in milliseconds for Object.wait.
	 */
	private int timeout = 15000;

	public TimeoutRequestHandler(String command, TradingContext session) {
		super(command, session);
	}

	@Override
	protected Object parseResponse(Object response) {
		// For "x|123|ok|T1" the host address is set to "T1" and 123 is returned.
		try {
			String s = (String) response;
			String[] org = s.split("\\|");
			// A third field containing "error" or "exception" is thrown as that message instead of
			// being parsed.
			if (org.length > 2) {
				String errorMessage = org[2];
				if ((errorMessage.contains("error"))
						|| (errorMessage.contains("exception"))) {
					throw new Exception(errorMessage);
				}
			}
			if (org.length >= 4) {
				String terminalid = org[3];
				if (!terminalid.isEmpty()) {
					this.log.info(new StringBuilder().append("terminalid = ").append(terminalid).toString());
					OrderIDGenerator.setHostAddress(terminalid);
				}
			}
			// Field 1 must be a long after trimming; otherwise NumberFormatException is rethrown
			// unchecked.
			Long orderID = Long.valueOf(Long.parseLong(s.split("\\|")[1].trim()));
			return orderID;
		} catch (Throwable t1) {
			throw sneakyThrow(t1);
		}
	}

	@Override
	public Object request(String command) {
		try {
			Object o = null;
			synchronized (this.responses) {
				// Drop replies that arrived after an earlier request timed out
				this.responses.clear();
				if (((TradingSocketConnection) this.session.getConnection())
						.sendRaw(command)) {
					this.responses.wait(this.timeout);
					if (this.responses.size() > 0) {
						o = parseResponse(this.responses
								.remove(0));
					} else {
						// -2 signals that no response arrived in time
						o = Long.valueOf(-2L);
					}
				} else {
					// An unsent request returns null rather than throwing, unlike the base
					// handler.
					this.log.info(new StringBuilder().append("not connected socket ")
							.append(command).toString());
				}
			}
			return o;
		} catch (Throwable t1) {
			throw sneakyThrow(t1);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
