package brarizo.feed.core;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.SubscriptionInfo;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps subscriptions and dispatches incoming messages, either on its own
 * thread or on an executor.
 */
public abstract class SubscriptionWorker extends Thread {
	protected final Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * set to false to stop the worker thread
	 */
	protected volatile boolean running = true;
	/** queued messages */
	protected volatile Vector queue = new Vector(100, 10);
	/** subscriptions by string key */
	protected Hashtable subscriptions = new Hashtable(10, 2f);
	protected FeedContext context;
	/** listeners object */
	protected volatile Vector listeners = new Vector(10, 1);
	/** listeners with register key */
	protected Hashtable keyedListeners = new Hashtable();
	/** true to process messages on this thread instead of an executor */
	protected boolean threaded = false;

	/** constructor */
	public SubscriptionWorker(FeedContext context, boolean threaded) {
		this.context = context;
		// Fixed at construction: true feeds the queue read by run(), false hands each post to the
		// feed manager's executor.
		this.threaded = threaded;
	}

	public void addListener(FeedUpdateListener _listener) {
		// A listener already present is not added again, so each record reaches it once.
		if (!listeners.contains(_listener))
			listeners.addElement(_listener);
	}

	public void removeListener(FeedUpdateListener _listener) {
		listeners.remove(_listener);
	}

	/**
	 * add listener with register key with string
	 * 
	 * @param _skey register key
	 * @param _listener listener FeedUpdateListener object
	 */
	public synchronized void addKeyedListener(final String _skey, final FeedUpdateListener _listener) {
		// A keyed list is created on first use and dropped by removeKeyedListener once it is
		// empty.
		Vector vlistener = (Vector) keyedListeners.get(_skey);
		if (vlistener == null) {
			vlistener = new Vector();
			keyedListeners.put(_skey, vlistener);
		}
		if (!vlistener.contains(_listener)) {
			vlistener.addElement(_listener);
		}
		log.info("addListenerWithKey key=" + _skey + " size = " + vlistener.size());
	}

	/**
	 * removing register listener by string key
	 * 
	 * @param _skey key
	 * @param _listener FeedUpdateListener object listener
	 */
	public synchronized void removeKeyedListener(final String _skey, final FeedUpdateListener _listener) {
		Vector vlistener = (Vector) keyedListeners.get(_skey);
		if (vlistener == null) {
			vlistener = new Vector();
			keyedListeners.put(_skey, vlistener);
		}
		vlistener.remove(_listener);
		// Dropping the empty list lets notifyKeyed skip keys with no listeners.
		if (vlistener.size() == 0) {
			keyedListeners.remove(_skey);
		}
		log.info("removeListenerWithKey key=" + _skey + " size = " + vlistener.size());
	}

	/**
	 * notifies the listeners registered under the key
	 * 
	 * @param _key register key
	 * @param _val value
	 */
	public void notifyKeyed(final String _key, final String _val) {
		final Vector vlistener = (Vector) keyedListeners.get(_key);
		if (vlistener != null && vlistener.size() > 0) {
			// Locking the list blocks registration changes on it while listeners are being called.
			synchronized (vlistener) {
				final Iterator iter = vlistener.iterator();
				while (iter.hasNext()) {
					final FeedUpdateListener fl = (FeedUpdateListener) iter.next();
					try {
						// A throwing listener is logged, and the remaining listeners still run.
						fl.onKeyValue(_key, _val);
					} catch (final Exception _e) {
						_e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * passes a record to all listeners
	 * 
	 * @param _rec record
	 */
	public void notifyListeners(final FeedRecord _rec) {
		// The try wraps the whole loop, so one throwing listener stops delivery to every listener
		// after it.
		try {
			for (int i = 0; i < listeners.size(); i++) {
				((FeedUpdateListener) listeners.elementAt(i)).onUpdate(_rec);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * passes a vector of records to all listeners
	 * 
	 * @param _recs records
	 */
	@SuppressWarnings("unchecked")
	public void notifyVectorListeners(final Vector _recs) {
		for (int i = 0; i < listeners.size(); i++) {
			try {
				((FeedUpdateListener) listeners.elementAt(i)).onBatch(_recs);
			} catch (Exception _e) {
				_e.printStackTrace();
			}
		}
	}

	public void onStart() {
	}

	/**
	 * create new object of register subcription
	 * 
	 * @param _src key src
	 */
	public SubscriptionInfo createSubscription(final String _src) {
		// loadCache also pushes cached rows into the model. A returned 0 means starting from the
		// beginning.
		int seqno = loadCache(_src);
		SubscriptionInfo sub = new SubscriptionInfo(_src, seqno);
		return sub;
	}

	/**
	 * subscribe process
	 * 
	 * @param _src name object
	 */
	@SuppressWarnings("unchecked")
	public synchronized void subscribe(final String _src) {
		SubscriptionInfo sub = (SubscriptionInfo) subscriptions.get(_src);
		log.info("subscribe to : " + _src + " " + sub);
		if (sub == null) {
			sub = createSubscription(_src);
			sub.incrementListener();
			subscriptions.put(_src, sub);
			sendRequest(sub);
		} else {
			sub.incrementListener();
			// A count back at 1 after dropping to 0 is a fresh start, so the cached sequence is
			// reloaded and the request resent. Counts of 2 or more share the running subscription.
			if (sub.getListener() == 1) {
				if (useCache()) {
					sub.setSeqno(loadCache(_src));
				}
				sendRequest(sub);
			} else {
				log.info("cannot subscribe because " + "r.getSubscriber()=" + sub.getListener());
			}
		}
	}

	/**
	 * subscribe with keyed listener
	 * 
	 * @param _listenKey register key
	 * @param _src string src to subscribe to server
	 * @param _listener feedupdate object
	 */
	public synchronized void subscribeWithListener(
			final String _listenKey,
			final String _src,
			final FeedUpdateListener _listener) {
		if (_listener != null) {
			addKeyedListener(_listenKey, _listener);
			
			// The current value reaches the new listener right away, before the source
			// subscription is made.
			final String val = getInitialValue(_listenKey);
			if (val != null && !val.isEmpty()) {
				_listener.onKeyValue(_listenKey, val);
			}
		}
		subscribe(_src);
	}

	/** value passed to a newly registered keyed listener, none by default */
	public String getInitialValue(final String _key) {
		return null;
	}

	/**
	 * @param _listenKey register key
	 * @param _src string src to unsubscribe from server
	 * @param _listener feedupdate object
	 */
	public synchronized void unsubscribeWithListener(
			final String _listenKey,
			final String _src,
			final FeedUpdateListener _listener) {
		if (_listener != null)
			removeKeyedListener(_listenKey, _listener);
		unsubscribe(_src);
	}

	/**
	 * send request process .. <br>
	 * to server
	 * 
	 * @param _sub subscription
	 */
	protected boolean sendRequest(final SubscriptionInfo _sub) {
		if (_sub.hasListener()) {
			log.info(
					"sendRequest to server: " + _sub.getKey() + " start with no: " + _sub.getSeqno() + ":" + _sub.describe());
			// The request names the key and the sequence number to start from.
			context.getDataStore().subscribe(_sub.describe());
			return true;
		}
		log.info("cannot send request because no subscriber " + _sub);
		return false;
	}

	/**
	 * unsubscribe process<br>
	 * 
	 * @param _src key src
	 */
	@SuppressWarnings("unchecked")
	public synchronized void unsubscribe(final String _src) {
		SubscriptionInfo sub = (SubscriptionInfo) subscriptions.get(_src);
		log.info("unsubscribe : " + _src + " " + sub);
		// Unknown sources and counts already at 0 are ignored, so the count never goes below 0.
		if (sub != null && sub.getListener() > 0) {// getListener=number of listener
			int listener = sub.decrementListener();
			if (listener == 0) {
				// The queue lock keeps this cleanup from interleaving with a batch from
				// BatchDispatchTask.
				synchronized (queue) {
					log.info("unsubscribe from server: " + _src);

					context.getDataStore().unsubscribe(_src);

					if (useCache()) {
						saveCache(sub);
						onRelease(sub);
					}
				}
			}
		}
	}

	/**
	 * @return true if subscriptions are cached to file
	 */
	protected boolean useCache() {
		return false;
	}

	/**
	 * @param _src released subscription
	 */
	public void onRelease(final SubscriptionInfo _src) {
	}

	@SuppressWarnings("unchecked")
	public void resubscribeAll() {
		log.info("resubscribe all request");
		// Entries with zero listeners are still visited, and sendRequest declines them.
		Iterator iter = subscriptions.keySet().iterator();
		while (iter.hasNext()) {
			SubscriptionInfo sub = (SubscriptionInfo) subscriptions.get(iter.next());
			sendRequest(sub);
		}
	}


	/**
	 * posts a single message to the queue or the executor
	 * 
	 * @param _msg string message
	 */
	public void postMessage(final String _msg) {
		// Threaded mode queues the message and wakes run(). Otherwise each message becomes its own
		// executor task.
		if (threaded) {
			synchronized (queue) {
				queue.addElement(_msg);
				queue.notify();
			}
		} else {
			context.getFeedManager().getExecutor().execute(new MessageDispatchTask(this, _msg));
		}
	}

	/**
	 * posts messages to the queue or the executor
	 * 
	 * @param _msgs messages
	 */
	public void postMessages(final Vector _msgs) {
		if (threaded && running) {
			synchronized (queue) {	
				queue.addAll(_msgs);
				queue.notify();
			}
		} else {
			if (running) {
				context.getFeedManager().getExecutor().execute(new BatchDispatchTask(this, _msgs));
			}
		}

		// Once shutdown has run, messages are logged and dropped.
		if (!running) {
			log.info("thread not alive " + _msgs);
		}

	}

	/**
	 * saves the subscription caches and stops the worker thread
	 */
	public void shutdown() {
		Iterator iter = new Vector(subscriptions.keySet()).iterator();
		while (iter.hasNext()) {
			SubscriptionInfo sub = (SubscriptionInfo) subscriptions.get(iter.next());
			// With caching on, only subscriptions that still have listeners are saved, since
			// released ones were saved by unsubscribe.
			if (useCache()) {
				if (sub.getListener() != 0) {
					saveCache(sub);
				}
			} else {
				saveCache(sub);
			}
		}
		running = false;
		// Wakes run() from its wait so it sees running is false and leaves the loop.
		synchronized (queue) {
			queue.notify();
		}

	}

	/**
	 * Start worker as a threaded main process
	 */
	public void startWorker() {
		if (threaded) {
			// start() is called only while the thread is not alive.
			if (!this.isAlive()) {
				start();
			}
			log.info("setStart true " + this.isAlive());
		} else {
			log.info("running on executors");
		}
	}

	/**
	 * Thread loop: processes queued messages until the worker is stopped.
	 */
	public void run() {
		while (running) {
			try {

				int size = queue.size();
				if (size > 0) {
					// Messages posted while this snapshot is processed stay queued for the next
					// pass.
					Vector msgs;
					synchronized (queue) {
						msgs = (Vector) queue.clone();
						queue.removeAllElements();
					}
					processMessages(msgs);
					sleep(1);
				} else {
					synchronized (queue) {
						// Woken by postMessage, postMessages or shutdown.
						if (running && queue.isEmpty()) {
							queue.wait();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			if (Thread.currentThread() != this) {
				this.join();
			}
		} catch (Exception _e) {
			_e.printStackTrace();
		}
		System.gc();
		log.info("parser not alive");
	}

	protected Integer getModelId() {
		return null;
	}

	protected Vector getModelData(final SubscriptionInfo _sub) {
		return null;
	}

	protected String getCacheFileName(final String _key) {
		// Key "Q1" gives "data/session/" + dateStamp + "-Q1.cache", so each day writes its own
		// file.
		return "data/session/" + FeedSettings.dateStamp + "-" + _key + ".cache";
	}

	/** writes sequence number, key and model data of the subscription to its cache file */
	@SuppressWarnings("unchecked")
	protected void saveCache(SubscriptionInfo p_sub) {
		String file = getCacheFileName(p_sub.getKey());
		Vector vdata = new Vector(50, 10);
		// Nothing is written unless a subclass returns a model id.
		if (getModelId() != null) {
			Vector data = getModelData(p_sub);
			if (data != null) {
				for (int i = 0; i < data.size(); i++) {
					vdata.addElement(data.elementAt(i));
				}
			}
			log.info("saveModel " + (data != null ? data.size() : "null") + " " + p_sub.getSeqno() + ",key=" + p_sub.getKey());
			HashMap hmap = new HashMap(2);
			// The keys "seq" and "data" must match what loadCache reads.
			hmap.put("seq", new Integer(p_sub.getSeqno()));
			hmap.put("msg", p_sub.getKey());
			hmap.put("data", vdata);
			Utils.writeObjectToFile(file, Utils.serializeCompressed(hmap));
		}
	}

	/**
	 * @param _row row
	 * @return parsed records, none by default
	 */
	protected List parseRecords(final DataRow _row) {
		return null;
	}

	/** loads cached rows into the model and returns the cached sequence number, or 0 */
	protected int loadCache(final String _key) {
		try {
			String file = getCacheFileName(_key);
			Object obj = Utils.readObjectFromFile(file);
			if (obj != null) {
				// Any unreadable or mistyped cache ends in the catch below and returns 0.
				HashMap hmap = (HashMap) Utils.deserializeCompressed((byte[])obj);
				Vector data = (Vector) hmap.get("data");
				Vector val = new Vector(100, 5);
				for (int i = 0; i < data.size(); i++) {
					val.addElement((DataRow) data.elementAt(i));
				}

				// Rows are applied and the sequence returned only when a model id exists and rows
				// were cached. Otherwise the feed restarts at 0.
				if (getModelId() != null && val.size() > 0) {
					context.getConfigurator().getRowModel(getModelId()).insertRows(val);
					int seq = ((Integer) hmap.get("seq")).intValue();
					log.info("load model not nnull,seqid = " + seq + ",size = " + val.size() + ": file = " + file);
					return seq;
				} else {
					log.info("load model from beginning because " + val.size());
					return 0;
				}
			} else {
				log.info("load model null for " + file);
				return 0;
			}
		} catch (final Exception _e) {
			_e.printStackTrace();
		}
		return 0;
	}

	public void processMessages(final Vector _msg) {
		// Both run() and BatchDispatchTask deliver batches through here.
		processBatch(_msg);
	}

	public abstract void processMessage(final String _p_string);

	public abstract void processBatch(final Vector _msgs);

}
