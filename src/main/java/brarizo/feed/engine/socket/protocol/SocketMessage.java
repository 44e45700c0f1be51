/*
 * An unchecked exception describing a socket error, built either from a server-reported error with
 * code, fatal flag and details, or by wrapping a local exception, which keeps only its message and
 * class name.
 */
package brarizo.feed.engine.socket.protocol;

public class SocketMessage extends RuntimeException {
	private static final long serialVersionUID = 3219361210092658299L;
	private String exceptionClass;
	private String errorCode;
	private boolean fatal;
	private boolean remote;
	private TradeRequest payload;
	private String details;

	public SocketMessage(String exception, String message, String errorCode,
			boolean fatal, String details) {
		super(message);
		this.exceptionClass = exception;
		this.errorCode = errorCode;
		this.fatal = fatal;
		this.details = details;
		this.remote = true;
	}

	public SocketMessage(Exception ex) {
		super(ex.getMessage());
		this.exceptionClass = ex.getClass().getName();
		// A wrapped local exception leaves errorCode and details null and fatal false.
		this.remote = false;
	}

	public String getExceptionClass() {
		return this.exceptionClass;
	}

	public void setPayload(TradeRequest payload) {
		this.payload = payload;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public boolean isFatal() {
		return this.fatal;
	}

	public boolean isRemote() {
		return this.remote;
	}

	public TradeRequest getPayload() {
		return this.payload;
	}

	public String getDetails() {
		return this.details;
	}

	public boolean isSessionInvalid() {
		// Null details, as with any wrapped local exception, give false.
		return this.details != null && this.details.contains("exception.InvalidSessionException");
	}
}
