package brarizo.feed.core;

class MessageDispatchTask implements Runnable {
	final String message;
	final SubscriptionWorker owner;

	MessageDispatchTask(final SubscriptionWorker _owner, final String _msg) {
		owner = _owner;
		message = _msg;
	}

	public void run() {
		// Same lock as BatchDispatchTask, so single messages and batches do not interleave.
		synchronized (owner.queue) {
			owner.processMessage(message);
		}
	}

}
