/*
 * Returns a text reply with every occurrence of the MessageRouter.HISTORY marker followed by "|"
 * removed, leaving the rest unchanged.
 */
package brarizo.feed.engine.socket.handler;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.socket.MessageRouter;

public class StringReplyHandler extends ReplyHandler {
	public StringReplyHandler(String prefix, FeedContext session) {
		super(prefix, session);
	}

	@Override
	protected Object parseReply(Object reply) {
		return ((String) reply).replace(MessageRouter.HISTORY + "|", "");
	}
}
