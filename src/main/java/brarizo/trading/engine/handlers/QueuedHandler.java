package brarizo.trading.engine.handlers;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradingContext;

import java.util.Vector;

/**
 * handle only enqueues. Subclasses process messages in handleBatch on the worker thread, which
 * starts only when start() is called.
 */
public abstract class QueuedHandler extends EventHandler {

	protected TradingContext context;
	protected volatile boolean running = true;
	protected Vector queue = new Vector();
	protected Thread worker;

	public QueuedHandler(TradingContext context) {
		this.context = context;
		worker = new Thread(new QueueRunner(this));
	}

	@Override
	public void handle(EventMessage msg) {
		// The message is added before notify, so a woken worker always finds it.
		queue.addElement(msg);
		synchronized (queue) {
			queue.notify();
		}
	}

	// drains the queue in batches until stopped, waiting while it is empty
	public void processQueue() {
		while (running) {
			try {
				if (queue.size() > 0) {
					// Messages arriving between the clone and removeAll stay queued for the next
					// batch.
					Vector toProcess = (Vector) queue.clone();

					queue.removeAll(toProcess);
					handleBatch(toProcess);
					Thread.sleep(1);
				} else {
					synchronized (queue) {
						if (running && queue.size() == 0) {
							queue.wait();
						}
					}
				}
			} catch (Exception e1) {
				// The batch is already removed, so a failed batch is not retried and the loop
				// continues.
				e1.printStackTrace();
			}
		}
		System.gc();
	}

	public void start() {
		worker.start();
	}

	/**
	 * The loop sees this only on its next check. A worker waiting on an empty queue is woken.
	 */
	public void stop() {
		running = false;
		synchronized (queue) {
			queue.notify();
		}
	}

	public abstract void handleBatch(Vector queue);

}
