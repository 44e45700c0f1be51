/*
 * Base for socket frames: subclasses turn themselves into bytes and back, while this class gives
 * each event a random request id, an idle timeout and a link to a next event. Events are equal
 * when their request ids are equal, and touch and isExpired together track when an event has gone
 * unused longer than its timeout.
 */
package brarizo.feed.engine.socket.protocol;

import java.nio.ByteBuffer;
import java.util.UUID;

public abstract class SocketEvent {
	public static final int INT_SIZE = 4;
	public static final int DEFAULT_TIMEOUT = 25000;
	protected String type;
	protected String requestId = UUID.randomUUID().toString();
	protected FeedSocketListener listener;
	protected String key;
	protected int timeout = 25000;

	protected long lastAccess = System.currentTimeMillis();
	protected boolean closed = false;
	protected SocketEvent next = null;
	private Object attachment;
	private Object context;

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public FeedSocketListener getListener() {
		return this.listener;
	}

	public void setListener(FeedSocketListener listener) {
		this.listener = listener;
	}

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public void touch() {
		this.lastAccess = System.currentTimeMillis();
	}

	public boolean isExpired() {
		// Example: touched at 1000 ms with the default 25000, it expires once the clock passes
		// 26000.
		return this.lastAccess + this.timeout < System.currentTimeMillis();
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getRequestId() {
		return this.requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public boolean isClosed() {
		return this.closed;
	}

	@Override
	public boolean equals(Object obj) {
		if ((obj instanceof SocketEvent)) {
			return this.requestId.equals(((SocketEvent) obj).requestId);
		}
		return super.equals(obj);
	}

	public SocketEvent getNext() {
		return this.next;
	}

	public void setNext(SocketEvent next) {
		this.next = next;
	}

	public abstract byte[] toBytes();

	public abstract void parseBytes(byte[] data);

	public abstract void parseBytesAt(byte[] data, int offset,
			int length);

	/**
	 * Reads four bytes at offset as a big-endian int, the ByteBuffer default; offset plus four
	 * must not exceed the array length.
	 */
	public static int readInt(byte[] b, int offset) {
		ByteBuffer buffer = ByteBuffer.wrap(b);

		return buffer.getInt(offset);
	}

	public static byte[] writeInt(int data) {
		// Example: 258 becomes the bytes 0, 0, 1, 2.
		ByteBuffer buffer = ByteBuffer.allocate(4);

		buffer.putInt(data);
		return buffer.array();
	}

}
