package brarizo.trading.ui;


import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;


import com.brarizo.ux.table2.TableDataStore;

import brarizo.application.BrariZo;
import brarizo.feed.engine.FeedEngine;
import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingManager;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;
import stubserver.market.Market;
import stubserver.trading.TradingServer;

/**
 * A trading module logged in as DEMO to the trading stand-in started in this JVM, with the feed
 * module beside it, for the order-side job tests; with the steps they use to open views and wait
 * for orders. A test class calls start() before its tests, stop() after them and closeWindows()
 * after each.
 */
public class TradingSession {
	private static Map<Path, byte[]> dataBefore;
	public static TradingServer server;
	public static TradingManager trading;

	public static void start() throws Exception {
		// what BrariZo does at start: the size and font bands, and the app type read from data/app.dat
		Method init = BrariZo.class.getDeclaredMethod("initDataResources");
		init.setAccessible(true);
		init.invoke(null);
		BrariZo.appType = "rg";
		System.setProperty("brarizo.iplog.host", "127.0.0.1");
		dataBefore = dataFiles();
		// the order forms hold an order for the next session outside the session hours: session 1 all day, whenever the tests run
		Files.write(Paths.get("data/config/config-queue.properties"), String.join("\n", "first_preop=00:00:00", "end_preop=00:00:01", "first_ses1=00:00:02",
				"end_ses1=23:59:58", "end_ses1_friday=23:59:58", "first_ses2=23:59:59", "first_ses2_friday=23:59:59", "end_ses2=23:59:59",
				"first_post_trading=23:59:59", "end_post_trading=23:59:59", "default_confirm_order=1").getBytes());
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = TradingServer.start(Market.load(Paths.get("stubs/data")), Paths.get("stubs/data/trading"), port);
		TradingServer.writeClientConfig(Paths.get("data/config"), port);
		trading = new TradingManager();
		trading.execute(null);
		FeedEngine feed = new FeedEngine();
		feed.init(true);
		trading.setFeedEngine(feed);
		// the feed module, whose menus the trading side enables once a PIN is accepted
		FeedApplication feedApp = new FeedApplication();
		feedApp.execute(null);
		trading.setFeedSession(feedApp);
		// DEMO, password demo123
		trading.getTradingContext().login("DEMO", "62cc2d8b4bf2d8728120d052163a77df");
		for (int i = 0; i < 300 && (!trading.getSettings().getAction(TradingMenu.BuyOrder).isEnabled()
				|| trading.getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY).getRowCount() == 0); i++)
			Thread.sleep(100);
	}

	/** the run's caches and server lists go, and what data/ held before comes back */
	public static void stop() throws Exception {
		trading.getTradingContext().getConnection().logout();
		server.stop();
		for (Path f : dataFiles().keySet())
			if (!dataBefore.containsKey(f))
				Files.delete(f);
		for (Map.Entry<Path, byte[]> f : dataBefore.entrySet())
			Files.write(f.getKey(), f.getValue());
	}

	public static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	public static Order waitFor(String id, String status) throws Exception {
		for (int n = 0; n < 100; n++, Thread.sleep(100))
			for (int i = 0; i < orders().getRowCount(); i++) {
				Order o = (Order) orders().getRow(i);
				if (id.equals(o.getId()) && status.equals(o.getStatus()))
					return o;
			}
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < orders().getRowCount(); i++) {
			Order o = (Order) orders().getRow(i);
			all.append(o.getId() + "/" + o.getStatus() + "/" + o.getPrice() + "/" + o.getStock() + " ");
		}
		throw new AssertionError("order " + id + " never " + status + ": " + all);
	}

	/** builds or shows the view on the event thread, as an action does, then closes the windows it raised */
	public static boolean open(String id, boolean show, Map<String, Throwable> failed) throws Exception {
		CountDownLatch shown = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				if (show)
					trading.getViewManager().showView(id);
				else
					trading.getViewManager().getView(id).init(trading);
			} catch (Throwable t) {
				failed.put(id, t);
			}
		});
		SwingUtilities.invokeLater(shown::countDown);
		if (!shown.await(10, TimeUnit.SECONDS)) {
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
				if (t.getKey().getName().startsWith("AWT-EventQueue")) {
					AssertionError e = new AssertionError("the event thread is held");
					e.setStackTrace(t.getValue());
					failed.put(id, e);
				}
			return false;
		}
		Thread.sleep(200);
		closeWindows();
		return true;
	}

	/**
	 * a message left open holds the lock of AppUtils on the event thread, and an order report's
	 * alert then waits for it holding the order book, which the next request on the event thread needs
	 */
	public static void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (w instanceof JDialog || w instanceof Frame))
					w.setVisible(false);
		});
	}

	public static TableDataStore orders() {
		return trading.getTradingContext().getTable(TradingTableRegistry.ORDER_KEY);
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
