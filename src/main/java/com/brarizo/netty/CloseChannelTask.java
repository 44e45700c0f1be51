/*
 * Closes the session's channel; ChannelSession.close() runs it on the channel's event loop.
 */
package com.brarizo.netty;

class CloseChannelTask implements Runnable {
	final ChannelSession session;

	CloseChannelTask(ChannelSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		session.channel.close();
	}
}
