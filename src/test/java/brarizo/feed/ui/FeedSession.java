/*
 * start() snapshots every file under data, starts the stub server on four freshly picked ports,
 * points system properties at them, then on the event thread wires the feed and trading modules to
 * each other and submits the DEMO credentials. It then polls until stock summaries arrive and the
 * main window has a selected workspace. stop() stops the feed stub and puts the data directory
 * back to the snapshot, so start must run first. open, openWith, filled and hasRows poll a view's
 * component tree for a non-empty JTable, with the tree read on the event thread through onEdt.
 */
package brarizo.feed.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;


import brarizo.application.BrariZo;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.menu.FeedApplication;
import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.core.LogonForm;
import brarizo.skin.black.BlackTheme;
import brarizo.skin.ui.Settings;
import brarizo.trading.action.TradingManager;
import brarizo.trading.core.TradingSetting;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.table2.TableDataStore;

/**
 * The started program for the feed-side job tests: the stand-ins started in this JVM, the feed and
 * trading modules joined as BrariZo joins them, a DEMO login through the logon form and the main
 * window shown; with the steps the tests use to open views on the event thread. A test class calls
 * start() before its tests and stop() after them.
 */
public class FeedSession {
	/**
	 * Snapshot taken by start and read by stop; stop fails if start never ran.
	 */
	private static Map<Path, byte[]> dataBefore;
	/**
	 * Set by start on the event thread and read by the static helpers and the tests afterwards.
	 */
	public static FeedApplication app;
	public static TradingManager trading;

	public static void start() throws Exception {
		dataBefore = dataFiles();
		// the queue stand-in's port too: one the system picks could be another's, freed a moment before
		int[] ports = freePorts(4);
		// The fourth port, ports[3], goes to the queue stub.
		int web = ports[0], feedPort = ports[1], trade = ports[2];
		stubserver.Main.main(new String[] { "--data", "stubs/data", "--feed-port", String.valueOf(feedPort),
				"--trading-port", String.valueOf(trade), "--web-port", String.valueOf(web), "--queue-port", String.valueOf(ports[3]),
				"--client-config", "data/config" });
		// Set once the stubs are listening and before the modules are built on the event thread
		// below.
		System.setProperty("brarizo.web.url", "http://127.0.0.1:" + web);
		System.setProperty("brarizo.feed.server", "127.0.0.1:" + feedPort);
		System.setProperty("brarizo.trading.server", "127.0.0.1:" + trade);
		onEdt(() -> {
			// the steps of BrariZo.configure, less licence keys, icons and the disclaimer
			Method res = BrariZo.class.getDeclaredMethod("initDataResources");
			res.setAccessible(true);
			res.invoke(null);
			BrariZo.appType = "rg";
			FeedSettings.loadLayout();
			FeedSettings.loadUserSettings();
			Settings settings = BrariZo.createSettings(BlackTheme.class.getName(), FeedSettings.getSettingsTable(), TradingSetting.getColorMap());
			UIMasterDocking main = new UIMasterDocking("testing", "apps");
			app = new FeedApplication();
			app.execute(new String[0]);
			app.setMainUi(main);
			BrariZo launcher = new BrariZo();
			// The launcher's feedApp field is filled by reflection so that initThemes, invoked
			// next, sees this FeedApplication.
			Field feed = BrariZo.class.getDeclaredField("feedApp");
			feed.setAccessible(true);
			feed.set(launcher, app);
			Method themes = BrariZo.class.getDeclaredMethod("initThemes");
			themes.setAccessible(true);
			themes.invoke(launcher);
			trading = new TradingManager();
			trading.execute(new String[0]);
			trading.setMainUi(main);
			// The two modules are handed each other's context and session in both directions
			// before main.init.
			app.setTradingSession(trading.getTradingContext());
			trading.setFeedEngine(app.getFeedContext());
			app.setAccount(trading);
			trading.setFeedSession(app);
			main.init(app);
			main.setSettings(settings);
			// the user logs in on the logon form
			app.getViewManager().showView(FeedUIRegistry.UI_LOGON);
			AbstractWindow logon = app.getViewManager().getView(FeedUIRegistry.UI_LOGON);
			((JTextField) field(logon, "userField")).setText("demo");
			((JPasswordField) field(logon, "passwordField")).setText("demo123");
			Method login = LogonForm.class.getDeclaredMethod("doFeedLogin");
			login.setAccessible(true);
			login.invoke(logon);
			return null;
		});
		TableDataStore stocks = app.getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY);
		// One deadline covers the wait for stock summaries; the workspace wait below reuses it.
		long end = System.currentTimeMillis() + 20000;
		while (stocks.getRowCount() == 0 && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue("no stock summaries after the DEMO login", stocks.getRowCount() > 0);
		// the main window opens its workspaces, into whose selected tab the views dock
		UIMasterDocking main = (UIMasterDocking) app.getMainUi();
		onEdt(() -> {
			main.show();
			return null;
		});
		// end + 10000 allows up to 30 s from the start of the summary wait, not 10 s from show.
		while (main.getSelectedHolder() == null && System.currentTimeMillis() < end + 10000)
			Thread.sleep(100);
		assertTrue("no workspace tab", main.getSelectedHolder() != null);
	}

	/** for a test class: {@code @ClassRule public static final TestRule SESSION = FeedSession.rule();} */
	public static TestRule rule() {
		// before runs start and after runs stop; after cannot throw checked exceptions, so stop's
		// are rethrown wrapped in IllegalStateException.
		return new ExternalResource() {
			@Override
			protected void before() throws Throwable {
				start();
			}

			@Override
			protected void after() {
				try {
					stop();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}

	public static void stop() throws Exception {
		// Only the feed stub is stopped here; files created since start are then deleted and every
		// snapshotted file is rewritten with its old bytes, which also recreates any removed
		// during the tests.
		stubserver.Main.feed.stop();
		for (Map.Entry<Path, byte[]> f : dataFiles().entrySet())
			if (!dataBefore.containsKey(f.getKey()))
				Files.delete(f.getKey());
		for (Map.Entry<Path, byte[]> f : dataBefore.entrySet())
			Files.write(f.getKey(), f.getValue());
	}

	/** shows the view on the event thread; with a wait, true once one of its tables holds a row */
	public static boolean open(String id, long wait) throws Exception {
		onEdt(() -> {
			app.getViewManager().showView(id);
			return null;
		});
		return filled(id, wait);
	}

	public static boolean openWith(String id, Map<String, Object> param, long wait) throws Exception {
		onEdt(() -> {
			app.getViewManager().showViewWithParam(id, new HashMap<String, Object>(param));
			return null;
		});
		return filled(id, wait);
	}

	public static boolean filled(String id, long wait) throws Exception {
		AbstractWindow view = app.getViewManager().getView(id);
		// Fails the test when the view was never created instead of polling a window that cannot
		// fill.
		assertTrue(id + " is not shown", view.isCreated());
		return filled(view, wait);
	}

	public static boolean filled(AbstractWindow view, long wait) throws Exception {
		long end = System.currentTimeMillis() + wait;
		// The loop body runs at least once, so a wait of 0 still checks one time.
		do {
			// The tree is read on the event thread while the sleep runs on the caller's thread, so
			// feed updates can reach the tables between checks.
			if (onEdt(() -> hasRows(view.getContentPanel())))
				return true;
			Thread.sleep(100);
		} while (System.currentTimeMillis() < end);
		// When no row showed, only a wait of 0 yields true, so a caller passing 0 asks merely for
		// the view to open.
		return wait == 0;
	}

	/**
	 * Depth-first search: true at the first JTable holding a row, descending through every
	 * Container, JTable included.
	 */
	public static boolean hasRows(Component c) {
		if (c instanceof JTable && ((JTable) c).getRowCount() > 0)
			return true;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				if (hasRows(child))
					return true;
		return false;
	}

	public static Object field(Object o, String name) throws Exception {
		// Looks the field up on the runtime class only; a field declared in a superclass needs the
		// three-argument form naming the declaring class.
		return field(o, o.getClass(), name);
	}

	public static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	public interface Step<T> {
		T run() throws Exception;
	}

	/**
	 * invokeAndWait blocks until the step has run; a throwable is stored instead of escaping on
	 * the event thread, then printed and turned into a test failure on the calling thread.
	 * invokeAndWait throws when called from the event thread, so onEdt must not be nested inside a
	 * step.
	 */
	public static <T> T onEdt(Step<T> step) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(step.run());
			} catch (Throwable e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			error.get().printStackTrace();
			fail(error.get().toString());
		}
		return result.get();
	}

	/** n different free ports: each held until all are picked */
	public static int[] freePorts(int n) throws Exception {
		// Every socket stays open until all n are picked, so the system cannot hand out the same
		// port twice.
		ServerSocket[] held = new ServerSocket[n];
		int[] ports = new int[n];
		try {
			for (int i = 0; i < n; i++)
				ports[i] = (held[i] = new ServerSocket(0)).getLocalPort();
		} finally {
			// Closed in finally, also when a later ServerSocket fails, so no picked port stays
			// bound.
			for (ServerSocket s : held)
				if (s != null)
					s.close();
		}
		return ports;
	}

	private static Map<Path, byte[]> dataFiles() throws Exception {
		// try-with-resources closes the walk's directory stream; the full content of each regular
		// file is read into memory.
		try (Stream<Path> s = Files.walk(Paths.get("data"))) {
			Map<Path, byte[]> files = new HashMap<Path, byte[]>();
			for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
				files.put(p, Files.readAllBytes(p));
			return files;
		}
	}
}
