package brarizo.trading.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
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
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import brarizo.feed.engine.FeedEngine;
import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;
import brarizo.trading.engine.socket.BackgroundTask;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;
import com.brarizo.ux.table2.TableDataStore;
import stubserver.market.Market;
import stubserver.trading.TradingServer;

/**
 * A trading login, an order, an amend and a withdraw through TradingEngine against the trading
 * stand-in started in this JVM; each step ends in the status the server's execution report gives.
 * The tests run in name order, the later ones on the first one's login.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradingEngineOrderTest {
	/** MD5 hex of demo123, the password of the stand-in's DEMO user */
	private static final String DEMO_PASSWORD = "62cc2d8b4bf2d8728120d052163a77df";
	private static Map<Path, byte[]> dataBefore;
	private static TradingServer server;
	private static TradingEngine engine;

	@BeforeClass
	public static void startTradingStandIn() throws Exception {
		// the feed font band the program registers at start, which FeedSettings reads
		UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
		// the login's local-address probe stays on this machine
		System.setProperty("brarizo.iplog.host", "127.0.0.1");
		dataBefore = dataFiles();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = TradingServer.start(Market.load(Paths.get("stubs/data")), Paths.get("stubs/data/trading"), port);
		TradingServer.writeClientConfig(Paths.get("data/config"), port);
	}

	/** the run's caches and server lists go, and what data/ held before comes back */
	@AfterClass
	public static void stopTradingStandIn() throws Exception {
		if (engine != null)
			engine.getConnection().logout();
		server.stop();
		for (Map.Entry<Path, byte[]> f : dataFiles().entrySet())
			if (!dataBefore.containsKey(f.getKey()))
				Files.delete(f.getKey());
		for (Map.Entry<Path, byte[]> f : dataBefore.entrySet())
			Files.write(f.getKey(), f.getValue());
	}

	@Test(timeout = 60000)
	public void loginOrderAmendAndWithdraw() throws Exception {
		final BlockingQueue<String> views = new LinkedBlockingQueue<String>();
		engine = new TradingEngine();
		engine.initialize(true);
		FeedEngine feed = new FeedEngine();
		feed.init(true);
		engine.setFeed(feed);
		engine.addListener((TableView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { TableView.class },
				(proxy, method, args) -> views.add(method.getName())));

		engine.login("DEMO", DEMO_PASSWORD);
		String view;
		do
			view = views.poll(30, TimeUnit.SECONDS);
		while (view != null && !view.equals("clearScreen") && !view.equals("showPanel"));
		assertEquals("clearScreen", view);

		// a buy nine ticks of 25 under the close rests in the book
		Stock stock = (Stock) engine.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new Object[] { "BBCA" });
		double price = stock.getClosingPrice() - 225;
		Order order = engine.getEventDispatcher().createOrder(OrderIDGenerator.nextOrderId("D0001"), 2, 1, 1, "D0001", "BBCA",
				"RG", 0, "BUY", price, "DEMO");
		Vector orders = new Vector();
		orders.add(order);
		engine.sendOrders(orders, false);
		Order open = awaitStatus(engine, order.getId(), "O");

		Order amended = new Order();
		amended.fromObject(open);
		amended.setPrice(price - 25);
		amended.setPrevOrderId(open.getId());
		amended.setMarketOrderId("");
		amended.setId(OrderIDGenerator.nextOrderId("D0001"));
		engine.amendOrder(open, amended);
		awaitStatus(engine, open.getId(), "A");
		assertEquals(price - 25, awaitStatus(engine, amended.getId(), "O").getPrice(), 0);

		engine.cancelOrder(find(engine, amended.getId()));
		assertEquals(0.0, awaitStatus(engine, amended.getId(), "W").getDoneVol(), 0);
	}

	/** the login's master load keeps the exchange in a table of its own, beside the boards */
	@Test(timeout = 60000)
	public void masterLoadKeepsTheExchangeBesideTheBoards() throws Exception {
		assertNotNull(engine.getTables().getFormTable(TradingTableRegistry.EXCHANGE_KEY).findRow(new Object[] { "IDX" }));
		assertNotNull(engine.getTables().getFormTable(TradingTableRegistry.BOARD_KEY).findRow(new Object[] { "RG" }));
	}

	/** two open buys amended together into one new price: each gets a new order of its own, linked back to it */
	@Test(timeout = 60000)
	public void multiAmendGivesEachOldOrderItsOwnNewOrder() throws Exception {
		Stock stock = (Stock) engine.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new Object[] { "BBCA" });
		double price = stock.getClosingPrice() - 225;
		Vector orders = new Vector();
		for (int i = 0; i < 2; i++)
			orders.add(engine.getEventDispatcher().createOrder(OrderIDGenerator.nextOrderId("D0001"), 1, 1, 1, "D0001", "BBCA", "RG", 0,
					"BUY", price, "DEMO"));
		engine.sendOrders(orders, false);
		Vector open = new Vector();
		for (Object o : orders)
			open.add(awaitStatus(engine, ((Order) o).getId(), "O"));

		Order amended = new Order();
		amended.fromObject((Order) open.get(0));
		amended.setPrice(price - 25);
		amended.setMarketOrderId("");
		amended.setId(OrderIDGenerator.nextOrderId("D0001"));
		engine.amendOrders(open, amended, true);
		// the new orders rest at the server, each naming its own old order as the previous one
		TableDataStore rows = engine.getTables().getRowTable(TradingTableRegistry.ORDER_KEY);
		Order[] next = new Order[2];
		for (int n = 0; n < 200 && (next[0] == null || next[1] == null); n++, Thread.sleep(50))
			for (int i = 0; i < rows.getRowCount(); i++)
				for (int k = 0; k < 2; k++)
					if (((Order) open.get(k)).getId().equals(((Order) rows.getRow(i)).getData(Order.C_PREVORDERID)) && "O".equals(((Order) rows.getRow(i)).getStatus()))
						next[k] = (Order) rows.getRow(i);
		for (int k = 0; k < 2; k++)
			assertEquals(price - 25, next[k] == null ? 0 : next[k].getPrice(), 0);
	}

	/** a wrong PIN on the SLS check, which the server refuses, tells the listeners it failed */
	@Test(timeout = 60000)
	public void pinCheckBySlsTellsOfAWrongPin() throws Exception {
		BlockingQueue<String> shown = new LinkedBlockingQueue<String>();
		engine.addListener((TableView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { TableView.class },
				(proxy, method, args) -> method.getName().equals("filterRows") && shown.add((String) args[0])));
		engine.checkPinSls("DEMO", "000000");
		assertEquals("invalid PIN, please try again.", shown.poll(20, TimeUnit.SECONDS));
	}

	/** the login's background load that fails, here with no connection, still passes on the reports held meanwhile */
	@Test(timeout = 60000)
	public void theLoginLoadPassesOnHeldReportsWhenALoadFails() throws Exception {
		TradingEngine unconnected = new TradingEngine();
		unconnected.initialize(true);
		Object connection = unconnected.getConnection();
		Constructor<?> task = Class.forName("brarizo.trading.engine.socket.BackgroundTask2").getDeclaredConstructor(connection.getClass());
		task.setAccessible(true);
		BackgroundTask load = new BackgroundTask((Runnable) task.newInstance(connection));
		load.getItems().add("8=FIX.4.0-EQ|35=8|11=ORD9|39=O|");
		field(connection, "fixThread").set(connection, load);
		load.run();
		Object receiver = field(connection, "receiver").get(connection);
		assertTrue(((Vector) field(receiver, "queue").get(receiver)).contains("8=FIX.4.0-EQ|35=8|11=ORD9|39=O|"));
	}

	/** a withdraw that never reached the server puts the order back as it was: its row stays, open again */
	@Test(timeout = 60000)
	public void withdrawThatFailsToSendRestoresTheOrder() throws Exception {
		Stock stock = (Stock) engine.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new Object[] { "BBCA" });
		Order order = engine.getEventDispatcher().createOrder(OrderIDGenerator.nextOrderId("D0001"), 1, 1, 1, "D0001", "BBCA", "RG", 0,
				"BUY", stock.getClosingPrice() - 225, "DEMO");
		Vector orders = new Vector();
		orders.add(order);
		engine.sendOrders(orders, false);
		Order open = awaitStatus(engine, order.getId(), "O");
		// what the withdraw request stamps before the send, then the nack its failed send raises
		open.setStatus("SW");
		open.setWithdrawBy("DEMO");
		engine.getEventDispatcher().getHandler("request.withdraw.nack").handle(new EventMessage("request.withdraw.nack")
				.putField(TradingEventDispatcher.DATA_KEY, open).putField(TradingEventDispatcher.STATUS_KEY, "O"));
		Order row = find(engine, order.getId());
		assertEquals("O", row == null ? "no row" : row.getStatus());
		assertEquals("", row.getWithdrawBy());
	}

	private static Field field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static Order awaitStatus(TradingEngine engine, String id, String status) throws InterruptedException {
		Order o;
		while ((o = find(engine, id)) == null || !status.equals(o.getStatus()))
			Thread.sleep(50);
		return o;
	}

	private static Order find(TradingEngine engine, String id) {
		TableDataStore orders = engine.getTables().getRowTable(TradingTableRegistry.ORDER_KEY);
		for (int i = 0; i < orders.getRowCount(); i++)
			if (id.equals(((Order) orders.getRow(i)).getId()))
				return (Order) orders.getRow(i);
		return null;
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
