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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.application.BrariZo;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.menu.FeedApplication;
import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.core.LogonForm;
import brarizo.feed.ui.quote.BestQuotePanel;
import brarizo.skin.black.BlackTheme;
import brarizo.skin.ui.Settings;
import brarizo.trading.action.TradingManager;
import brarizo.trading.core.TradingSetting;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.ui.AutoCompleteComboBox2;

/**
 * Each market-data view the feed menus offer opens through the feed view manager after a DEMO
 * login against the stand-ins started in this JVM, and the main quote, trade and index views fill
 * their tables from what the feed stand-in sends.
 */
public class FeedJobsTest {
	private static Map<Path, byte[]> dataBefore;
	private static FeedApplication app;

	@BeforeClass
	public static void startAndLogin() throws Exception {
		dataBefore = dataFiles();
		int web = freePort();
		stubserver.Main.main(new String[] { "--data", "stubs/data", "--feed-port", String.valueOf(freePort()),
				"--trading-port", String.valueOf(freePort()), "--web-port", String.valueOf(web),
				"--client-config", "data/config" });
		System.setProperty("brarizo.web.url", "http://127.0.0.1:" + web);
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
			Field feed = BrariZo.class.getDeclaredField("feedApp");
			feed.setAccessible(true);
			feed.set(launcher, app);
			Method themes = BrariZo.class.getDeclaredMethod("initThemes");
			themes.setAccessible(true);
			themes.invoke(launcher);
			TradingManager trading = new TradingManager();
			trading.execute(new String[0]);
			trading.setMainUi(main);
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
		TableDataStore stocks = app.getFeedContext().getTable(FeedConfigurator.KEY_8);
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
		while (main.getSelectedHolder() == null && System.currentTimeMillis() < end + 10000)
			Thread.sleep(100);
		assertTrue("no workspace tab", main.getSelectedHolder() != null);
	}

	@AfterClass
	public static void stop() throws Exception {
		stubserver.Main.feed.stop();
		for (Map.Entry<Path, byte[]> f : dataFiles().entrySet())
			if (!dataBefore.containsKey(f.getKey()))
				Files.delete(f.getKey());
		for (Map.Entry<Path, byte[]> f : dataBefore.entrySet())
			Files.write(f.getKey(), f.getValue());
	}

	@Test(timeout = 45000)
	public void quoteTradeSummaryAndIndexViewsFillFromTheFeed() throws Exception {
		List<String> empty = new ArrayList<String>();
		for (String id : new String[] { FeedUIRegistry.UI_QUOTE_SUMMARY, FeedUIRegistry.UI_INDICES,
				FeedUIRegistry.UI_MARKETSUMMARY })
			if (!open(id, 4000))
				empty.add(id);
		Map<String, Object> stock = new HashMap<String, Object>();
		stock.put("STOCK", "BBCA");
		// Best Quote opens a numbered child in the workspace, in which the user types the stock and
		// keeps the first board
		AbstractWindow quote = onEdt(() -> {
			AbstractWindow child = ((AbstractUiManager) app.getViewManager()).resolveUI(FeedUIRegistry.UI_BEST_QUOTE);
			child.detach();
			((AutoCompleteComboBox2) field(child, child.getClass(), "stockCombo")).getEditorField().setText("BBCA");
			Method select = BestQuotePanel.class.getDeclaredMethod("selectStock");
			select.setAccessible(true);
			select.invoke(child);
			return child;
		});
		if (!filled(quote, 4000))
			empty.add(FeedUIRegistry.UI_BEST_QUOTE);
		for (String id : new String[] { FeedUIRegistry.UI_TIME_TRADE, FeedUIRegistry.UI_LIVETRADE_STOCK })
			if (!openWith(id, stock, 4000))
				empty.add(id);
		assertTrue("no rows in " + empty, empty.isEmpty());
	}

	@Test(timeout = 30000)
	public void otherMarketDataViewsOpen() throws Exception {
		List<String> failed = new ArrayList<String>();
		for (String id : new String[] { FeedUIRegistry.UI_LIVETRADE, FeedUIRegistry.UI_SELECTED_QUOTE,
				FeedUIRegistry.UI_NEGOTATION_QUOTE, FeedUIRegistry.UI_INVESTOR_MARKET,
				FeedUIRegistry.UI_CLIENT_QUEUE_IDXMARKET,
				FeedUIRegistry.UI_CARD_STOCKCARD, FeedUIRegistry.UI_CARD_SECTORALCARD, FeedUIRegistry.TOP_BROKER,
				FeedUIRegistry.UI_TOP_STOCK, FeedUIRegistry.UI_STOCK_SUMMARY, FeedUIRegistry.UI_STOCK_ACTIVITY,
				FeedUIRegistry.UI_TIME_TRADE_PRICE, FeedUIRegistry.UI_TOP_STOCK_HISTORY,
				FeedUIRegistry.UI_STOCK_TRADE_HISTORY, FeedUIRegistry.UI_STOCKLIST, FeedUIRegistry.BROKER_LIST,
				FeedUIRegistry.BROKER_SUMMARY, FeedUIRegistry.BROKER_ACTIVITY, FeedUIRegistry.UI_CLIENT_FOREIGN_ACTIVITY,
				FeedUIRegistry.UI_INVESTOR_STOCK, FeedUIRegistry.UI_TECHNICAL_CHART_DOCKING,
				FeedUIRegistry.UI_CHART_COMPARE, FeedUIRegistry.UI_INTRADAY,
				FeedUIRegistry.UI_DOCKING_CORPORATE_ACTION, FeedUIRegistry.UI_IPO, FeedUIRegistry.UI_NEWS, FeedUIRegistry.UI_NEWS_AND_DETAIL,
				FeedUIRegistry.UI_COMPANY_PROFILE, FeedUIRegistry.UI_CORPORATE_FINANCIAL_REPORT_DOCKING,
				FeedUIRegistry.UI_SCANNER_BREAKING_HIGH_LOW_PRICE, FeedUIRegistry.UI_SCANNER_GOLDEN_AND_DEATH_CROSS,
				FeedUIRegistry.UI_SCANNER_SHARPLY_VOLUME, FeedUIRegistry.UI_SCANNER_CANDLESTICK })
			try {
				open(id, 0);
			} catch (Throwable e) {
				failed.add(id + ": " + e);
			}
		assertTrue("not opened: " + failed, failed.isEmpty());
	}

	/** shows the view on the event thread; with a wait, true once one of its tables holds a row */
	private static boolean open(String id, long wait) throws Exception {
		onEdt(() -> {
			app.getViewManager().showView(id);
			return null;
		});
		return filled(id, wait);
	}

	private static boolean openWith(String id, Map<String, Object> param, long wait) throws Exception {
		onEdt(() -> {
			app.getViewManager().showViewWithParam(id, new HashMap<String, Object>(param));
			return null;
		});
		return filled(id, wait);
	}

	private static boolean filled(String id, long wait) throws Exception {
		AbstractWindow view = app.getViewManager().getView(id);
		assertTrue(id + " is not shown", view.isCreated());
		return filled(view, wait);
	}

	private static boolean filled(AbstractWindow view, long wait) throws Exception {
		long end = System.currentTimeMillis() + wait;
		do {
			if (onEdt(() -> hasRows(view.getContentPanel())))
				return true;
			Thread.sleep(100);
		} while (System.currentTimeMillis() < end);
		return wait == 0;
	}

	private static boolean hasRows(Component c) {
		if (c instanceof JTable && ((JTable) c).getRowCount() > 0)
			return true;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				if (hasRows(child))
					return true;
		return false;
	}

	private static Object field(Object o, String name) throws Exception {
		return field(o, o.getClass(), name);
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	interface Step<T> {
		T run() throws Exception;
	}

	private static <T> T onEdt(Step<T> step) throws Exception {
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

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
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
