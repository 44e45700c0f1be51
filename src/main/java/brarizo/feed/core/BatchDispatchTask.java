/*
 * Runs one message batch for a SubscriptionWorker on the executor, holding the worker's queue lock
 * so it cannot overlap unsubscribe's release step.
 */
package brarizo.feed.core;

import java.util.Vector;

class BatchDispatchTask implements Runnable {
	final Vector messages;
	final SubscriptionWorker owner;

	BatchDispatchTask(final SubscriptionWorker _owner, final Vector _messages) {
		owner = _owner;
		messages = _messages;
	}

	public void run() {
		synchronized (owner.queue) {
			owner.processMessages(messages);
		}
	}

}
