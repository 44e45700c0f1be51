package brarizo.feed.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.engine.socket.FeedQueueConnection;
import brarizo.feed.engine.socket.protocol.FeedSocketListener;
import brarizo.feed.engine.socket.protocol.SocketEvent;
import brarizo.feed.engine.socket.protocol.SocketMessage;
import brarizo.feed.model.FavoriteGroup;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.TradeSummaryRecord;
import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;
import com.brarizo.ux.table2.TableDataStore;

/**
 * A feed login, refused and accepted, a quote subscription whose pushes the engine parses into the
 * order-book store, and the saved watch list, through FeedEngine against the feed stand-in started
 * in this JVM.
 */
public class FeedEngineLoginTest {
	/** MD5 hex of demo123, the password of the stand-in's DEMO user */
	private static final String DEMO_PASSWORD = "62cc2d8b4bf2d8728120d052163a77df";
	private static Map<Path, byte[]> dataBefore;

	@BeforeClass
	public static void startFeedStandIn() throws Exception {
		// the feed font band the program registers at start, which FeedSettings reads
		UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
		dataBefore = dataFiles();
		int[] ports = brarizo.feed.ui.FeedSession.freePorts(4);
		stubserver.Main.main(new String[] { "--data", "stubs/data", "--feed-port", String.valueOf(ports[0]),
				"--trading-port", String.valueOf(ports[1]), "--web-port", String.valueOf(ports[2]), "--queue-port", String.valueOf(ports[3]),
				"--client-config", "data/config" });
	}

	/** the run's session caches and server lists go, and what data/ held before comes back */
	@AfterClass
	public static void stopFeedStandIn() throws Exception {
		stubserver.Main.feed.stop();
		for (Map.Entry<Path, byte[]> f : dataFiles().entrySet())
			if (!dataBefore.containsKey(f.getKey()))
				Files.delete(f.getKey());
		for (Map.Entry<Path, byte[]> f : dataBefore.entrySet())
			Files.write(f.getKey(), f.getValue());
	}

	@Test(timeout = 60000)
	public void refusedThenAcceptedLoginAndQuotePushesReachTheStore() throws Exception {
		BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		FeedEngine refused = engine(events);
		refused.login("DEMO", "00000000000000000000000000000000");
		assertEquals("refused: Invalid userid/password", events.poll(20, TimeUnit.SECONDS));

		// a second engine, so the refused one's closing connection can't be taken for this login
		events = new LinkedBlockingQueue<String>();
		FeedEngine engine = engine(events);
		engine.login("DEMO", DEMO_PASSWORD);
		assertEquals("connected", events.poll(20, TimeUnit.SECONDS));

		engine.subscribe(FeedManager.TYPE_1, FeedManager.TYPE_1 + "|BBCA#RG");
		TableDataStore book = engine.getStore(FeedConfigurator.KEY_3);
		while (book.getRowCount() == 0)
			Thread.sleep(100);
		// the book rows carry the stock in the action-type slot and the board in the code slot
		TradeSummaryRecord level = (TradeSummaryRecord) book.getRow(0);
		assertEquals("BBCA/RG", level.getActiontype() + "/" + level.getCode());
		assertTrue(level.getSecondValue() > 0);
		engine.logout();
	}

	/** a watch-list reply that comes after its request gave up is not taken for the next request */
	@Test(timeout = 60000)
	public void lateWatchlistReplyIsNotTakenForTheNextRequest() throws Exception {
		BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		FeedEngine engine = engine(events);
		engine.login("DEMO", DEMO_PASSWORD);
		assertEquals("connected", events.poll(20, TimeUnit.SECONDS));
		// the login loads the saved list
		while (engine.getWatchListManager().getGroups().isEmpty())
			Thread.sleep(100);

		FeedConnectionSocket feed = (FeedConnectionSocket) engine.getDataStore();
		feed.onData(null, "watchlist|get|an-earlier-request|{\"list\":[]}".getBytes());
		feed.loadWatchlist();
		assertEquals(1, engine.getWatchListManager().getGroups().size());
		assertEquals("FAVOURITE", ((FavoriteGroup) engine.getWatchListManager().getGroups().get(0)).getName());
		engine.logout();
	}

	/** a trade-history request made with a listener is kept for its reply, as sendRequest keeps one */
	@Test(timeout = 60000)
	public void tradeHistoryRequestIsKeptForItsReply() throws Exception {
		BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		FeedEngine engine = engine(events);
		engine.login("DEMO", DEMO_PASSWORD);
		assertEquals("connected", events.poll(20, TimeUnit.SECONDS));
		FeedConnectionSocket feed = (FeedConnectionSocket) engine.getDataStore();
		FeedSocketListener listener = new FeedSocketListener() {
			public void onOpen() { }
			public void onClose() { }
			public void init(SocketMessage error) { }
			public void onMessage(SocketEvent event) { }
		};
		feed.requestTradeHistory("BBCA", 0d, 0, listener);
		java.lang.reflect.Field pending = FeedConnectionSocket.class.getDeclaredField("pendingRequests");
		pending.setAccessible(true);
		Map<?, ?> requests = (Map<?, ?>) pending.get(feed);
		assertEquals(1, requests.size());
		assertSame(listener, ((SocketEvent) requests.values().iterator().next()).getListener());
		engine.logout();
	}

	/** order-queue requests made while the queue connection is still being made all go out and get their replies */
	@Test(timeout = 60000)
	public void queueRequestsMadeWhileConnectingAreAllSent() throws Exception {
		FeedEngine engine = engine(new LinkedBlockingQueue<String>());
		final BlockingQueue<Vector> replies = new LinkedBlockingQueue<Vector>();
		engine.getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA).addListener(new FeedUpdateListener() {
			public void onUpdate(FeedRecord rec) { }
			public void onBatch(Vector records) { replies.add(records); }
			public void onKeyValue(String key, String code) { }
		});
		// the queue socket is made, as the login's start of the queue connection makes it, and not yet connected
		((FeedQueueConnection) engine.getStatusListener()).loadQueue();
		engine.subscribe(FeedManager.QUEUE_GET_AND_LOAD_DATA, "999", true);
		engine.subscribe(FeedManager.QUEUE_GET_AND_LOAD_DATA, "5", true);
		// one reply to each, in turn: no queue for the unknown order, the rows resting with order 5
		assertEquals(0, replies.poll(20, TimeUnit.SECONDS).size());
		assertTrue(replies.poll(10, TimeUnit.SECONDS).size() > 0);
	}

	/** a failure raised on this side, as the feed socket wraps a reply it cannot parse, is not an ended session */
	@Test
	public void aLocalFailureIsNotAnInvalidSession() {
		assertFalse(new SocketMessage(new ArrayIndexOutOfBoundsException(1)).isSessionInvalid());
	}

	private static FeedEngine engine(final BlockingQueue<String> events) {
		FeedEngine engine = new FeedEngine();
		engine.init(true);
		engine.addHandler(new FeedEventHandler() {
			public void onConnect() { events.add("connected"); }
			public void onSubscribe(String msg) { events.add("refused: " + msg); }
			public void onUnsubscribe(String msg) { }
			public void onPause() { }
			public void onFailure(String msg) { }
			public void onResume() { }
			public void onMessage(String msg) { }
			public void onData(String msg) { }
			public void onClose() { }
			public void onReset() { }
		});
		return engine;
	}

	private static Map<Path, byte[]> dataFiles() throws Exception {
		try (Stream<Path> s = Files.walk(Paths.get("data"))) {
			Map<Path, byte[]> files = new HashMap<Path, byte[]>();
			for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
				files.put(p, Files.readAllBytes(p));
			return files;
		}
	}
}
