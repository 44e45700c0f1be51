/*
 * Keeps one map from message-type or queue keys to parsers, each used as a SubscriptionWorker, and
 * routes feed traffic into them. The constructor fills the map with fixed parser instances and
 * then calls stopAll, which invokes startWorker on every entry; registerQueue adds or replaces
 * entries later and starts them itself. route sends text to the worker whose key equals the second
 * pipe-separated field, and also to the default queue when the first field is "queue". Socket
 * batches and pre-split vectors go straight to a worker by key. startAll resubscribes every
 * worker, and closeAll shuts every worker down and then the executor.
 */
package brarizo.feed.engine;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.socket.TopicBatch;
import brarizo.feed.parser.AFeedParser;
import brarizo.feed.parser.FibParser;
import brarizo.feed.parser.GAFeedParser;
import brarizo.feed.parser.GFeedParser;
import brarizo.feed.parser.IndicesParser;
import brarizo.feed.parser.KFeedParser;
import brarizo.feed.parser.LFeedParser;
import brarizo.feed.parser.MarketOrderParser;
import brarizo.feed.parser.QueueRecordParser;
import brarizo.feed.parser.QuoteSessionParser;
import brarizo.feed.parser.ReceiverParser;
import brarizo.feed.parser.SequencedRecordParser;
import brarizo.feed.parser.SprocResultParser;
import brarizo.feed.parser.StaticCacheParser;
import brarizo.feed.parser.StaticCacheParser2;
import brarizo.feed.parser.SummaryParser;
import brarizo.feed.parser.SummaryParser2;
import brarizo.feed.parser.TpParser;
import brarizo.feed.parser.TradeHistoryParser;
import brarizo.feed.parser.TsbbParser;
import brarizo.feed.parser.TsbsParser;
import brarizo.feed.parser.TsiParser;
import brarizo.feed.parser.TssbParser;
import brarizo.feed.parser.Type2Parser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedManager {

	/**
	 * Each constant is its own String instance, but every lookup goes through HashMap, which
	 * compares keys with equals, so any equal string finds the same entry.
	 */
	public static final String TYPE_1 = new String("1");
	public static final String TYPE_2 = new String("2");
	public static final String TYPE_3 = new String("3");
	public static final String TYPE_4 = new String("4");
	public static final String TYPE_5 = new String("5");
	public static final String TYPE_6 = new String("6");
	public static final String TYPE_9 = new String("9");
	public static final String TYPE_10 = new String("10");
	public static final String TYPE_11 = new String("11");
	public static final String TYPE_12 = new String("12");
	public static final String TYPE_13 = new String("13");
	public static final String TYPE_A = new String("A");
	public static final String TYPE_TP = new String("TP");
	public static final String TYPE_TH = new String("TH");
	public static final String TYPE_AL = new String("AL");
	public static final String TYPE_FRX = new String("FRX");

	public static final String TYPE_IND = new String("IND");
	public static final String TYPE_NW = new String("NW");
	public static final String TYPE_TSBB = new String("TSBB");
	public static final String TYPE_TSBS = new String("TSBS");
	public static final String TYPE_TSSB = new String("TSSB");
	public static final String TYPE_TSI = new String("TSI");
	public static final String TYPE_RPS = new String("RPS");
	public static final String TYPE_IPO = new String("IPO");
	public static final String QUEUE_DEFAULT = new String("queue");
	public static final String QUEUE_IDX_MARKET = new String("queue-idxmarket");
	public static final String QUEUE_GET_IDX_NUMBER = new String("queue-get-idxnumber");
	public static final String QUEUE_GET_AND_LOAD_DATA = new String("queue-get-and-load-data");

	public static final String TYPE_MS = new String("MS");
	public static final String TYPE_ARO = new String("aro");
	/** the types the screens subscribe or listen to, under the names they use */
	public static final String QUOTE_TYPE = TYPE_1, QUOTE = TYPE_1, MSG_QUOTE = TYPE_1,
			STOCK_QUOTE = TYPE_1, STOCK_QUOTE_TYPE = TYPE_1, SUBSCRIPTION_TYPE = TYPE_1, TYPE_BIDOFFER = TYPE_1,
			STOCK_SUMMARY = TYPE_1, STOCK_SUMMARY_TYPE = TYPE_1;
	/**
	 * These aliases share one key, so subscribing under MSG_SUMMARY or STOCK_SUMMARY_EVENT reaches
	 * the TYPE_5 parser.
	 */
	public static final String MSG_SUMMARY = TYPE_5, STOCK_SUMMARY_EVENT = TYPE_5;
	/** Best Quote's second subscription beside MSG_QUOTE: the traded prices of its trade table (as StockSetTask has it) */
	public static final String MSG_ORDER_BOOK = TYPE_TP;
	public static final String TYPE_INDICES = TYPE_6, INDICES_EVENT = TYPE_6;
	public static final String TYPE_CORPACTION = TYPE_RPS;
	public static final String FIB_PARSER = TYPE_ARO;
	public static final String STOCK_QUEUE = QUEUE_GET_IDX_NUMBER;

	private FeedContext core;
	/**
	 * Values are stored raw and cast to SubscriptionWorker wherever they are read, so every entry
	 * must be one; subclasses read this map directly.
	 */
	protected HashMap handlers = new HashMap(10);

	private Logger logger = LoggerFactory.getLogger(this.getClass());
	private Logger fileLogger = LoggerFactory.getLogger("file.brarizo.feed.engine");
	/**
	 * Nothing in this class submits work to this pool; it is exposed through the getter and shut
	 * down by closeAll.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	public FeedManager(FeedContext core) {
		this.core = core;
		// Order matters: stopAll walks the map, so the parsers must be registered first. A
		// subclass that overrides stopAll has its override run here, before the subclass's own
		// fields are initialised.
		registerParsers();
		stopAll();
	}

	/**
	 * HashMap.put replaces any worker already under the key; only the new one is started here.
	 */
	public void registerQueue(String key, SubscriptionWorker subscriber) {
		this.handlers.put(key, subscriber);
		subscriber.start();
	}

	private void registerParsers() {
		handlers.put(TYPE_1, new QuoteSessionParser(this.core));
		handlers.put(TYPE_2, new Type2Parser(this.core));
		handlers.put(TYPE_3, new StaticCacheParser2(this.core));
		handlers.put(TYPE_4, new StaticCacheParser(this.core));
		handlers.put(TYPE_5, new SummaryParser2(this.core));
		handlers.put(TYPE_6, new IndicesParser(this.core));
		handlers.put(TYPE_9, new QueueRecordParser(this.core));
		handlers.put(TYPE_A, new GFeedParser(this.core));
		handlers.put(TYPE_TP, new TpParser(this.core));
		handlers.put(TYPE_TH, new TradeHistoryParser(this.core));
		handlers.put(TYPE_FRX, new AFeedParser(this.core));
		handlers.put(TYPE_IND, new GAFeedParser(this.core));
		handlers.put(TYPE_NW, new KFeedParser(this.core));

		handlers.put(TYPE_TSBB, new TsbbParser(this.core));
		handlers.put(TYPE_TSBS, new TsbsParser(this.core));
		handlers.put(TYPE_TSSB, new TssbParser(this.core));
		handlers.put(TYPE_TSI, new TsiParser(this.core));
		handlers.put(TYPE_RPS, new SequencedRecordParser(this.core));
		handlers.put(TYPE_IPO, new LFeedParser(this.core));
		handlers.put(QUEUE_GET_IDX_NUMBER, new MarketOrderParser(this.core));
		handlers.put(TYPE_MS, new SummaryParser(this.core));
		handlers.put(TYPE_ARO, new FibParser(this.core));
		handlers.put(QUEUE_GET_AND_LOAD_DATA, new SprocResultParser(this.core));

		// If the ReceiverParser constructor throws, the trace is printed and QUEUE_DEFAULT stays
		// unregistered, so later lookups of that key return null.
		try {
			handlers.put(QUEUE_DEFAULT, new ReceiverParser(this.core));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The batch's name must be a registered key; an unknown name yields null, and postMessages
	 * then throws NullPointerException.
	 */
	public void dispatchSocket(TopicBatch tb) {
		SubscriptionWorker subscriber = (SubscriptionWorker) this.handlers.get(tb
				.getName());
		subscriber.postMessages(tb.getData());
	}

	public void route(String message) {
		// With v = ["queue","5",...], the TYPE_5 parser receives the message in the loop and,
		// because the first field is "queue", the default queue receives it as well. Fewer than
		// two elements make elementAt(1) throw.
		Vector v = Utils.splitToVector(message, "|");

		Iterator it = this.handlers.keySet().iterator();
		String name = null;

		// Keys are unique, so at most one key equals the second field, yet the loop still visits
		// every key.
		while (it.hasNext()) {
			name = (String) it.next();
			if (!name.equals(v.elementAt(1).toString()))
				continue;
			SubscriptionWorker subscriber = (SubscriptionWorker) this.handlers
					.get(name);
			subscriber.postMessage(message);
		}

		// This check is independent of the loop, so one message can reach both its typed parser
		// and the default queue.
		if (v.elementAt(0).equals("queue")) {
			SubscriptionWorker subscriber = (SubscriptionWorker) handlers
					.get(QUEUE_DEFAULT);
			subscriber.postMessage(message);
		}
	}

	/**
	 * Unlike dispatchSocket, an unknown key is ignored.
	 */
	public void deliver(String key, Vector messages) {
		SubscriptionWorker subscriber = (SubscriptionWorker) handlers.get(key);
		if (subscriber != null)
			subscriber.postMessages(messages);
	}

	public SubscriptionWorker getQueue(String key) {
		return (SubscriptionWorker) this.handlers.get(key);
	}

	/**
	 * getQueue returns null for an unknown key, so dispatchTo and dispatchAlt throw
	 * NullPointerException for one.
	 */
	public void dispatchTo(String key, String message) {
		getQueue(key).subscribe(message);
	}

	public void dispatchAlt(String key, String message) {
		getQueue(key).unsubscribe(message);
	}

	/**
	 * Calls resubscribeAll on every registered worker, in HashMap iteration order.
	 */
	public void startAll() {
		Iterator it = this.handlers.keySet().iterator();
		String name = null;
		while (it.hasNext()) {
			name = (String) it.next();
			SubscriptionWorker subscriber = (SubscriptionWorker) this.handlers
					.get(name);
			subscriber.resubscribeAll();
		}
	}

	/**
	 * Each worker receives startWorker here; the constructor calls this once, right after
	 * registration.
	 */
	public void stopAll() {
		Iterator it = this.handlers.keySet().iterator();
		String name = null;
		while (it.hasNext()) {
			name = (String) it.next();
			SubscriptionWorker subscriber = (SubscriptionWorker) this.handlers
					.get(name);
			subscriber.startWorker();
		}
	}

	/**
	 * Workers are shut down first and then the executor; ExecutorService.shutdown lets tasks
	 * already submitted finish but accepts no new ones.
	 */
	public void closeAll() {
		Iterator it = this.handlers.keySet().iterator();
		String name = null;
		while (it.hasNext()) {
			name = (String) it.next();
			SubscriptionWorker subscriber = (SubscriptionWorker) this.handlers
					.get(name);

			subscriber.shutdown();
		}
		executor.shutdown();
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	/**
	 * closeAll shuts down whichever executor is set at that moment; one replaced here is not shut
	 * down by this class.
	 */
	public void setExecutor(ExecutorService executor) {
		this.executor = executor;
	}
}
