/*
 * Extends FeedManager so that each routed message goes to a QueueWorker run on a thread pool, with
 * at most one active worker per key in activeQueues. route appends to that key's live worker while
 * it still has pending messages, and otherwise creates, registers and submits a new worker. The
 * worker removes itself through onWorkerFinished once it drains.
 */
package brarizo.feed.engine;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PooledFeedManager extends FeedManager {

	/**
	 * super(core) runs registerParsers and then this class's empty stopAll, before the fields
	 * below are initialised, so no parser gets startWorker.
	 */
	public PooledFeedManager(FeedContext core) {
		super(core);
		int cores = Runtime.getRuntime().availableProcessors();
		// With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never grows past its core
		// size, so the pool stays at one thread per processor, for example 4 on a four-core
		// machine.
		threadPool = new ThreadPoolExecutor(cores, cores * 3, 5L,
				TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());
		threadPool.prestartAllCoreThreads();
	}

	final Logger logger = LoggerFactory.getLogger(this.getClass());
	private ThreadPoolExecutor threadPool;

	private Hashtable activeQueues = new Hashtable();
	private int maxQueueSize = 50;

	@Override
	public void route(String message) {
		Vector v = Utils.splitToVector(message, "|");
		String name = null;
		SubscriptionWorker subscriber = null;
		Iterator it = this.handlers.keySet().iterator();

		while (it.hasNext()) {
			name = (String) it.next();
			// The first match in HashMap order wins; a short second field such as "T" can prefix
			// several keys.
			if (name.startsWith(v.elementAt(1).toString())) {
				subscriber = (SubscriptionWorker) this.handlers.get(name);
				break;
			} else if (name.equals(v.elementAt(0).toString())) {
				subscriber = (SubscriptionWorker) this.handlers.get(name);
				break;
			}
		}

		if (v.elementAt(0).equals("queue")) {
			name = QUEUE_DEFAULT;
			subscriber = (SubscriptionWorker) handlers.get(QUEUE_DEFAULT);
		}

		if (subscriber == null || name == null)
			return;
		// Workers are keyed by name; queue messages use QUEUE_DEFAULT.
		QueueWorker qw = (QueueWorker) activeQueues.get(name);
		// start a new worker when none is running or the running one has drained
		if (qw == null || !qw.tryAppend(message))
		{
			// maxQueueSize (50) is passed in as the worker's wait timeout in milliseconds.
			qw = new QueueWorker(this, name, subscriber, this.maxQueueSize,
					this);
			qw.enqueue(message);
			activeQueues.put(name, qw);
			threadPool.execute(qw);
		}
	}

	public void onWorkerFinished(QueueWorker worker) {
		// The two-argument remove deletes the entry only while it still maps to this worker, so a
		// newer worker under the same key is kept.
		boolean removed = activeQueues.remove(worker.getKey(), worker);
	}

	@Override
	public void stopAll() {

	}

	@Override
	public void closeAll() {
		super.closeAll();
		threadPool.shutdown();
	}

}
