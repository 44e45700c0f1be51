package brarizo.trading.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.table2.TableDataStore;

import brarizo.application.BrariZo;
import brarizo.feed.engine.FeedEngine;
import brarizo.trading.action.TradingManager;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;
import stubserver.market.Market;
import stubserver.trading.TradingServer;

/**
 * Screens of a trading module logged in to the trading stand-in started in this JVM. The Buy
 * entry form refuses a zero lot by its own check and sends one lot, whose order in the order
 * table gets the exchange id the server gave; the account list shows the server's accounts of
 * the client entered.
 */
public class TradingScreensTest {
	private static Map<Path, byte[]> dataBefore;
	private static TradingServer server;
	private static TradingManager trading;

	@BeforeClass
	public static void logInToTheTradingStandIn() throws Exception {
		// what BrariZo does at start: the size and font bands, and the app type read from data/app.dat
		Method init = BrariZo.class.getDeclaredMethod("initDataResources");
		init.setAccessible(true);
		init.invoke(null);
		BrariZo.appType = "rg";
		System.setProperty("brarizo.iplog.host", "127.0.0.1");
		dataBefore = dataFiles();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = TradingServer.start(Market.load(Paths.get("stubs/data")), Paths.get("stubs/data/trading"), port);
		TradingServer.writeClientConfig(Paths.get("data/config"), port);
		trading = new TradingManager();
		trading.execute(null);
		FeedEngine feed = new FeedEngine();
		feed.setActive(true);
		trading.setFeedEngine(feed);
		// DEMO, password demo123
		trading.getTradingContext().login("DEMO", "62cc2d8b4bf2d8728120d052163a77df");
		for (int i = 0; i < 300 && (!trading.getSettings().getAction(TradingMenu.BuyOrder).isEnabled()
				|| trading.getTradingContext().getModel(TradingTableRegistry.BOARD_KEY).getRowCount() == 0); i++)
			Thread.sleep(100);
	}

	/** the run's caches and server lists go, and what data/ held before comes back */
	@AfterClass
	public static void logOut() throws Exception {
		trading.getTradingContext().getSettings().logout();
		server.stop();
		for (Path f : dataFiles().keySet())
			if (!dataBefore.containsKey(f))
				Files.delete(f);
		for (Map.Entry<Path, byte[]> f : dataBefore.entrySet())
			Files.write(f.getKey(), f.getValue());
	}

	@Test(timeout = 60000)
	public void zeroLotIsRefusedAndOneLotIsSent() throws Exception {
		Stock bbca = (Stock) trading.getTradingContext().getWindow(TradingTableRegistry.STOCK_KEY).findRow(new Object[] { "BBCA" });
		final double price = bbca.getClosingPrice() - 225;
		HashMap param = new HashMap();
		param.put("TYPE", "BUY");
		param.put("ACTION", TradingMenu.BuyOrder);
		param.put("APPS", "trading");
		// the entry form is a modal dialog, so it is opened the way the Buy action opens it, later on the event thread
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam("ui.trading.entryorder", param));
		final OrderEntryDialog form = (OrderEntryDialog) trading.getViewManager().getView("ui.trading.entryorder");
		while (form.dialog == null || !form.dialog.isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			form.clientCombo.getEditorField().setText("D0001");
			form.stockCombo.getEditorField().setText("BBCA");
			form.priceSpinner.setValue(price);
			form.lotSpinner.setValue(0.0);
			form.confirmCheckBox.setSelected(false);
			form.onClientChanged(null);
		});
		// the client's trading limit, which the form asks the server for, has come
		while (form.tradingLimitField.getValue() == null || ((Double) form.tradingLimitField.getValue()) <= 0)
			Thread.sleep(100);
		int before = orders().getRowCount();
		form.sendOrderWithConfirm(false);
		Thread.sleep(1000);
		assertEquals("a zero lot is refused", before, orders().getRowCount());

		form.lotSpinner.setValue(1.0);
		form.sendOrderWithConfirm(false);
		// the server's open report gives the order its exchange id
		Order sent = null;
		while (sent == null || sent.getMarketOrderId().isEmpty()) {
			Thread.sleep(100);
			for (int i = 0; i < orders().getRowCount(); i++) {
				Order o = (Order) orders().getRow(i);
				if ("BBCA".equals(o.getStock()) && o.getPrice() == price)
					sent = o;
			}
		}
		assertTrue("1".equals(sent.getBOS()) && sent.getLot() == 1.0);
	}

	@Test(timeout = 60000)
	public void accountListShowsTheServersAccountsOfTheClientEntered() throws Exception {
		final AccountListPanel panel = (AccountListPanel) trading.getViewManager().getView("ui.trading.account");
		// built as the view manager builds a view before docking it; the client is typed, then View
		SwingUtilities.invokeAndWait(() -> {
			panel.init(trading);
			JTextField client = panel.clientCombo.getEditorField();
			client.setText("D0002");
			for (FocusListener l : client.getFocusListeners())
				l.focusLost(new FocusEvent(client, FocusEvent.FOCUS_LOST));
			panel.viewButton.doClick();
		});
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(1, panel.accountTable.getTable().getRowCount());
			assertEquals("D0002", ((Account) panel.accountTable.getRow(0)).getTradingId());
		});
	}

	private static TableDataStore orders() {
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
