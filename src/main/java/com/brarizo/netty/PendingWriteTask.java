/*
 * Sends one message on the channel's event loop. It writes the message at once only when the
 * channel is writable and nothing is queued.
 */
package com.brarizo.netty;

class PendingWriteTask implements Runnable {
	final ChannelSession session;
	final Object message;
	PendingWriteTask(ChannelSession session, Object message) {
		this.session = session;
		this.message = message;
	}

	@Override
	public void run() {
		synchronized (session.pending) {
			if (session.channel.isWritable()) {
				int size = session.pending.size();
				if (size == 0) {
					try {
						session.channel.writeAndFlush(message);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// Queued behind earlier messages so that send order is kept.
					session.pending.add(message);
				}
			} else {
				session.pending.add(message);
			}
		}
	}

}
