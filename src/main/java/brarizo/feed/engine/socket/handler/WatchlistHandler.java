/*
 * Matches watchlist replies to requests by a random request id, not the base handler's
 * one-at-a-time wait. Each call sends "prefix*sessionId*..." with "|<id>" through sendRaw, then
 * waits on the shared queue up to the timeout for replies of the form "command|id|content". A
 * "get" reply yields the JSON array under "list", a "save" reply yields the empty string, and a
 * timeout or error also gives the empty string.
 */
package brarizo.feed.engine.socket.handler;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class WatchlistHandler extends ReplyHandler {
	/**
	 * Milliseconds each wait on the queue may last; a mismatched reply restarts the wait, so one
	 * call can take longer in total.
	 */
	private int timeout = 10000;

	public WatchlistHandler(String prefix, FeedContext session) {
		super(prefix, false, session);
	}

	@Override
	public Object sendAndWait(String request) {
		String requestId = UUID.randomUUID().toString();
		String realReq = this.prefix + "*"
				+ this.session.getDataStore().getSessionId() + "*" + request
				+ "|" + requestId;
		((FeedConnectionSocket) this.session.getDataStore()).sendRaw(realReq);
		String empty = "";
		synchronized (this.queue) {
			try {
				this.queue.wait(this.timeout);
				while (this.queue.size() > 0) {
					Object reply = this.queue.remove(0);

					this.logger.info("receive.watchlist:" + reply);
					String[] arr = reply.toString().split("\\|");
					String command = arr[0];
					String responseId = arr[1];
					// A reply with fewer than three bar-separated fields fails here and ends in
					// the catch, returning the empty string.
					String content = arr[2];
					// a late reply to an earlier request is not this request's: wait on for its own
					if (!responseId.equals(requestId)) {
						if (this.queue.isEmpty())
							this.queue.wait(this.timeout);
						continue;
					}

					if (command.contentEquals("get")) {
						JSONObject obj = (JSONObject) JSONValue.parse(content);
						return ((JSONArray) obj.get("list"));
					}
					if (command.contentEquals("save")) {
						return "";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.logger.error(e.getMessage());
			}
		}
		return empty;
	}

	@Override
	public Object sendParts(String... parts) {
		String requestId = UUID.randomUUID().toString();

		// The id sits between the first and second part: parts ("save", "x") with session S give
		// "prefix*S*save|<id>|x"; only the first two parts are sent.
		String realReq = this.prefix + "*"
				+ this.session.getDataStore().getSessionId() + "*" + parts[0]
				+ "|" + requestId + "|" + parts[1];

		((FeedConnectionSocket) this.session.getDataStore()).sendRaw(realReq);
		String empty = "";
		synchronized (this.queue) {
			try {
				this.queue.wait(this.timeout);
				while (this.queue.size() > 0) {
					Object reply = this.queue.remove(0);

					this.logger.info("receive.watchlist:" + reply);
					String[] arr = reply.toString().split("\\|");
					String command = arr[0];
					String responseId = arr[1];
					String content = arr[2];
					// a late reply to an earlier request is not this request's: wait on for its own
					if (!responseId.equals(requestId)) {
						if (this.queue.isEmpty())
							this.queue.wait(this.timeout);
						continue;
					}

					if (command.contentEquals("get")) {
						JSONObject obj = (JSONObject) JSONValue.parse(content);
						return ((JSONArray) obj.get("list"));
					}
					if (command.contentEquals("save")) {
						return "";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.logger.error(e.getMessage());
			}
		}
		return empty;
	}
}
