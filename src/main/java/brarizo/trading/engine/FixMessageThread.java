package brarizo.trading.engine;

import java.util.HashMap;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import brarizo.trading.core.EventMessage;
import brarizo.trading.core.FixMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingContext;

public class FixMessageThread
extends Thread {

	final Logger log = LoggerFactory.getLogger(getClass());

	TradingContext app;
	private volatile Vector queue = new Vector(20, 10);
	volatile boolean stopped = false;
	private  TakerThread takerThread;

	public FixMessageThread(TradingContext app) {
		setName("ThreadFix-My");
		this.app = app;
		
		takerThread = new TakerThread(app);
		takerThread.start();
		
	}

	public void shutdown() {
		stopped = true;
		synchronized (queue) {
			queue.notify();
		}
		takerThread.shutdown();
	}

	public void enqueueAll(Vector message) {
		synchronized (queue) {
			queue.addAll(message);
			queue.notify();
		}
	}

	/**
	 * Takes one string at a time, so each batch has a single element, and null means the queue is
	 * empty.
	 */
	private Vector dequeue() {
		Vector ret = null;
		synchronized (queue) {
			if (queue.size() > 0) {

				String m = (String) queue.remove(0);
				ret = new Vector(1);
				ret.addElement(m);
			}

		}
		return ret;
	}

	public void run() {
		while (!stopped)
			try {
				Vector messages = dequeue();
				if (messages != null) {
					for (int i = 0; i < messages.size(); i++) {
						String msg = (String) messages.elementAt(i); 
						FixMessage message = new FixMessage(msg.split("\\|"));
						// A message goes to the taker thread only if field 8101 is present and
						// field 8100 equals TAKER.
						if(message.hasField(8101) 
								&& message.hasField(8100) 
								&& message.getField(8100).equals("TAKER")) {
							takerThread.enqueue(msg);
						}else {
							HashMap fields = new HashMap();
							fields.put(TradingEventDispatcher.MESSAGE_KEY, message);
							EventMessage em = new EventMessage(((FixMessage) message)
									.getField(35), fields);
							em.setDispatched(true);
							app.getEventDispatcher().dispatch(em);;
						}

					}
				}else {

					synchronized (queue) {
						try {

							// Checked again under the lock so that a message added after dequeue
							// found nothing is not missed by the untimed wait.
							if (queue.isEmpty() && !stopped) {
								queue.wait();
							}

						} catch (Exception localException) {
						}
					}
				}

			} catch (Exception e) {
				log.error(TradeUtils.stackTraceToString(e));
			}
	}
}
