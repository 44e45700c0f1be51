/*
 * Background thread that waits up to intervalMillis between rounds, swaps out everything queued by
 * enqueue under the pending lock, and hands that snapshot to the BatchListener, even when it is
 * empty. It starts in its constructor; stopFlushing sets the flag and wakes the wait, so one last
 * flush runs before the loop ends.
 */
package brarizo.feed.parser;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatchFlushThread extends Thread {
	
	private int intervalMillis;
	private Vector pending = new Vector();
	private boolean stopped = false;
	private BatchListener handler;
	private Logger logger = LoggerFactory.getLogger(getClass());

	public BatchFlushThread(int intervalMillis, BatchListener handler) {
		this.intervalMillis = intervalMillis;
		this.handler = handler;
		start();
	}

	@Override
	public void run() {
		while (!stopped) {
			synchronized (this) {
				try {
					wait(intervalMillis); // wait returns early on notify
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			Vector buffer = new Vector();
			synchronized (pending) {
				buffer.addAll(pending);
				pending.clear();
			}

			try {
				// Exceptions from the handler are printed so the thread keeps flushing later
				// batches.
				handler.onBatch(buffer);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void stopFlushing() {
		synchronized (this) {
			stopped = true;
			this.notify();
		}
	}

	public void enqueue(Vector buffer) {
		synchronized (pending) {
			pending.addAll(buffer);
			pending.notifyAll();
		}
	}
}
