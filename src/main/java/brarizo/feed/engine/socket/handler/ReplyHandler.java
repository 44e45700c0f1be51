/*
 * Sends one request over the session's socket and blocks the caller until another thread hands in
 * a reply through enqueueReply, or until clearQueue wakes it with nothing. The queue Vector is
 * both the mailbox and the lock; sendAndWait holds it across send and wait, and wait releases it
 * so enqueueReply can add and notify. Subclasses change only parseReply to turn the raw reply into
 * a result, and sendSession, sendCommand and sendParts all build "prefix*sessionId..." strings for
 * sendAndWait.
 */
package brarizo.feed.engine.socket.handler;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.engine.socket.FeedException;

import java.util.Vector;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReplyHandler {
	protected FeedContext session;
	protected Vector queue = new Vector();
	protected Logger logger = LoggerFactory.getLogger(getClass());
	protected String prefix;
	/**
	 * True sends with sendText, false with sendRaw; the two-argument constructor keeps it true.
	 */
	private boolean waitReply = true;

	public ReplyHandler(String prefix, FeedContext session) {
		this.session = session;
		this.prefix = prefix;
		this.waitReply = true;
	}

	public ReplyHandler(String prefix, boolean waitReply, FeedContext session) {
		this.session = session;
		this.prefix = prefix;
		this.waitReply = waitReply;
	}

	@SneakyThrows
	public Object sendAndWait(String request) {
		Object reply = "";
		// The request goes out while the queue is held, so a reply cannot be enqueued before the
		// wait below starts.
		synchronized (this.queue) {
		// a reply left by a request whose thread was stopped is not this request's
		this.queue.clear();
		if (this.waitReply)
			((FeedConnectionSocket) this.session.getDataStore())
					.sendText(request);
		else {
			((FeedConnectionSocket) this.session.getDataStore())
					.sendRaw(request);
		}
			try {
				// blocks until enqueueReply or clearQueue notifies
				this.queue.wait();
				// An empty queue here, as after clearQueue, leaves the empty string as the result.
				if (this.queue.size() > 0) {
					Object obj = this.queue.remove(0);
					reply = parseReply(obj);
				}
			} catch (FeedException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				this.logger.error(e.getMessage());
			}
		}
		return reply;
	}

	public Object sendSession() {
		return sendAndWait(this.prefix + "*"
				+ this.session.getDataStore().getSessionId());
	}

	protected Object parseReply(Object reply) {
		return reply;
	}

	public void enqueueReply(Object reply) {
		synchronized (this.queue) {
			this.queue.add(reply);
			this.queue.notify();
		}
	}

	public Object sendParts(String... parts) {
		String request = this.prefix + "*"
				+ this.session.getDataStore().getSessionId() + "*";
		for (int i = 0; i < parts.length; i++) {
			request = request + parts[i];
			if (i < parts.length - 1)
				request = request + "*";
		}
		return sendAndWait(request);
	}

	public Object sendCommand(String command) {
		return sendAndWait(this.prefix + "*"
				+ this.session.getDataStore().getSessionId() + "*" + command);
	}

	public void clearQueue() {
		synchronized (this.queue) {
			this.queue.clear();
			this.queue.notify();
		}
	}
}
