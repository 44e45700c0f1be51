/*
 * Parses a text reply into a Long; a reply holding "|" keeps its value before the bar, and a value
 * of zero or less turns the part after it into a thrown error.
 */
package brarizo.feed.engine.socket.handler;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.socket.FeedException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LongReplyHandler extends ReplyHandler {
	private Logger log = LoggerFactory.getLogger(getClass());

	public LongReplyHandler(String prefix, FeedContext session) {
		super(prefix, session);
	}

	@Override
	@SneakyThrows
	protected Object parseReply(Object reply) {
		String message = (String) reply;
		this.log.info("parsing receive msg " + message);
		long lresult;
		if (message.contains("|")) {
			String[] parts = message.split("\\|");
			lresult = Long.parseLong(parts[0]);
			// Example: "0|E1!bad" throws with message "bad" and code "E1", while "5|x" returns 5.
			if (lresult > 0L)
				return Long.valueOf(lresult);
			// error reply: "<value>|<code>!<message>"
			String[] sub = parts[1].split("\\!");
			throw new FeedException(sub[1], sub[0]);
		}
		return Long.parseLong(message);
	}
}
