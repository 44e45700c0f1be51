/*
 * Runnable that runs the owner's queue-draining loop on its thread.
 */
package brarizo.trading.engine.handlers;

class QueueRunner implements Runnable {
	final QueuedHandler owner;

	QueueRunner(final QueuedHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.processQueue();
	}

}
