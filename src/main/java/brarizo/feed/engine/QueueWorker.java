/*
 * Drains a pending vector of messages into one SubscriptionWorker and runs as a task on the pooled
 * manager's thread pool. enqueue and tryAppend add messages under the vector's lock and wake a
 * waiting run. run processes snapshots until the vector empties, then unregisters itself through
 * the manager.
 */
package brarizo.feed.engine;

import brarizo.feed.core.SubscriptionWorker;

import java.util.Vector;

public class QueueWorker extends Thread {
	private SubscriptionWorker processor;
	private Vector pending = new Vector();
	private PooledFeedManager manager;
	private int waitTimeout = 0;
	private String key;

	public QueueWorker(PooledFeedManager owner, String key, SubscriptionWorker processor,
			int waitTimeout, PooledFeedManager manager) {
		super();
		this.owner = owner;
		this.key = key;
		this.processor = processor;
		this.manager = manager;
		this.waitTimeout = waitTimeout;
	}

	public String getKey() {
		return key;
	}

	@Override
	public void run() {
		while (!pending.isEmpty()) {
			Vector batch = (Vector) pending.clone();
			process(batch);
			synchronized (pending) {
				if (pending.size() == 1) {
					try {
						// Waits up to waitTimeout ms when one message is pending. For example,
						// with [a], a tryAppend of b gives [a,b], the clear removes a, and the
						// loop processes [b]. A timeout of 0 waits until notified.
						pending.wait(waitTimeout);
					} catch (InterruptedException e) {
						e.printStackTrace();
						owner.logger.error("error message " + e.getMessage());
					}
				}
				// Drops only the batch's own entries from the front; messages appended while
				// the batch ran stay for the next pass.
				pending.subList(0, batch.size()).clear();
			}
		}
		manager.onWorkerFinished(this);
		if (!pending.isEmpty()) {
			owner.logger.error("ada sisa di queueprocess " + pending.size());
			System.out.println("ada sisa di queueprocess " + pending.size());
		}

	}

	private void process(Vector message) {
		processor.processMessages(message);
	}

	/**
	 * Returns false once pending is empty, so the caller starts a fresh worker rather than feeding
	 * one that has finished.
	 */
	public boolean tryAppend(String message) {
		synchronized (pending) {
			if (!pending.isEmpty()) {
				pending.add(message);
				pending.notifyAll();
				return true;
			} else
				return false;
		}
	}

	public void enqueue(String message) {
		synchronized (pending) {
			pending.add(message);
			pending.notify();
		}
	}

	final PooledFeedManager owner;
}
