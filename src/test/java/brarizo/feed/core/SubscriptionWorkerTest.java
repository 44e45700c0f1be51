/*
 * Drives KFeedParser and SubscriptionWorker against proxy contexts whose data store records each
 * call as its method name and first argument. The tests can then assert the exact messages that go
 * out. They cover reference-counted subscribe and unsubscribe, resubscribing from a stored
 * sequence number, a damaged session cache file, worker shutdown and SubscriptionInfo's text form.
 */
package brarizo.feed.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;

import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.parser.KFeedParser;

/**
 * The subscription rules the client puts on the wire: the first listener sends the key with its
 * sequence number, the last one leaving sends the key alone.
 */
public class SubscriptionWorkerTest {

	/** the feed font band the program registers at start, which FeedSettings reads */
	@BeforeClass
	public static void registerFontBand() {
		UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
	}

	/**
	 * The data-store proxy fills this in call order. JUnit makes a new instance for each test
	 * method, so each test starts with an empty list.
	 */
	private final List sent = new ArrayList();

	private FeedContext context() {
		final FeedDataStore store = (FeedDataStore) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { FeedDataStore.class }, (proxy, method, args) -> {
					// Every data-store method is recorded this way, whatever its name; a subscribe
					// with NW|0 is recorded as subscribe:NW|0.
					sent.add(method.getName() + ":" + args[0]);
					return null;
				});
		return (FeedContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { FeedContext.class },
				(proxy, method, args) -> method.getName().equals("getDataStore") ? store : null);
	}

	@Test
	public void firstListenerSubscribesAndLastUnsubscribes() {
		KFeedParser parser = new KFeedParser(context());
		parser.subscribe("NW");
		parser.subscribe("NW");
		parser.unsubscribe("NW");
		// Two subscribes and one unsubscribe send only the first subscribe, with sequence number
		// 0.
		assertEquals("[subscribe:NW|0]", sent.toString());
		parser.unsubscribe("NW");
		parser.unsubscribe("NW");
		// The second unsubscribe is the last listener leaving. The third, with no listener left,
		// sends nothing more.
		assertEquals("[subscribe:NW|0, unsubscribe:NW]", sent.toString());
		// subscribing again resends from the sequence number reached
		((SubscriptionInfo) parser.subscriptions.get("NW")).setSeqno(12);
		parser.subscribe("NW");
		assertEquals("subscribe:NW|12", sent.get(2));
	}

	@Test
	public void aCutOffCacheFileStartsTheSubscriptionFromZero() throws Exception {
		final KFeedParser parser = new KFeedParser(context());
		HashMap cache = new HashMap();
		cache.put("seq", new Integer(40));
		cache.put("data", new Vector());
		byte[] packed = Utils.serializeCompressed(cache);
		String file = "data/session/" + FeedSettings.dateStamp + "-CUT.cache";
		// Only the first half of the compressed map is written, so the cache cannot be read back
		// whole.
		Utils.writeObjectToFile(file, Arrays.copyOf(packed, packed.length / 2));
		Thread subscriber = new Thread(() -> parser.subscribe("CUT"));
		subscriber.setDaemon(true);
		try {
			subscriber.start();
			// The wait is bounded, so a subscribe that hangs on the cut file fails the isAlive
			// check instead of blocking the run. Being a daemon thread, it cannot hold the JVM
			// open either.
			subscriber.join(10000);
		} finally {
			new File(file).delete();
		}
		assertFalse(subscriber.isAlive());
		// The sequence 40 stored in the unreadable cache is ignored, and the subscription starts
		// from 0.
		assertEquals("[subscribe:CUT|0]", sent.toString());
	}

	@Test
	public void aThreadedWorkerEndsAfterShutdown() throws Exception {
		SubscriptionWorker worker = new SubscriptionWorker(context(), true) {
			public void processMessage(String _msg) {
			}

			public void processBatch(Vector _msgs) {
			}
		};
		worker.setDaemon(true);
		worker.startWorker();
		worker.postMessage("NW|1");
		// Shutdown comes right after a post. The bounded join and the isAlive check catch a worker
		// thread that never ends.
		worker.shutdown();
		worker.join(10000);
		assertFalse(worker.isAlive());
	}

	@Test
	public void describeKeepsKeyFieldsAndHoldsNoCommandSeparator() {
		// The key keeps its fields, and the sequence number 7 follows after one bar.
		assertEquals("1|BBCA#RG|7", new SubscriptionInfo("1|BBCA#RG", 7).describe());
	}
}
