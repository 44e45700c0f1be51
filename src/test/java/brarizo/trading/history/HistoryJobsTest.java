package brarizo.trading.history;

import static brarizo.trading.ui.TradingSession.field;
import static brarizo.trading.ui.TradingSession.trading;
import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.table2.NotifyingModel;

import brarizo.trading.action.TradingUI;
import brarizo.trading.model.Order;
import brarizo.trading.ui.TradingSession;
import stubserver.feed.WebServer;
import stubserver.market.Market;
import stubserver.trading.TradingWeb;

/**
 * The trading history of a trading module logged in to the trading stand-in, with the broker's
 * web host stand-in beside it: the orders of the client and dates given, from
 * stubs/data/trading/history.csv, and their trades.
 */
public class HistoryJobsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		TradingSession.start();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		WebServer web = new WebServer(Market.load(Paths.get("stubs/data")));
		web.start(port);
		TradingWeb.register(web, TradingSession.server);
		System.setProperty("brarizo.web.url", "http://127.0.0.1:" + port);
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	@Test(timeout = 60000)
	public void orderHistoryShowsTheClientsOrdersOfTheDates() throws Exception {
		TradingHistoryReport report = (TradingHistoryReport) trading.getViewManager().getView(TradingUI.CLIENT_TRADING_REPORTING);
		SwingUtilities.invokeAndWait(() -> report.init(trading));
		OrderHistoryPanel history = (OrderHistoryPanel) field(report, "orderTradePanel");
		SwingUtilities.invokeAndWait(() -> {
			try {
				history.clientField.getEditorField().setText("D0001");
				history.dateFromField.setValue(OrderHistoryPanel.displayDateFormat.parse("14/12/2026"));
				history.dateToField.setValue(OrderHistoryPanel.displayDateFormat.parse("16/12/2026"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			history.showButton.doClick();
		});
		NotifyingModel orders = (NotifyingModel) field(history, "orderListModel");
		for (int i = 0; i < 100 && (orders.getRowCount() == 0 || !history.showButton.isEnabled()); i++)
			Thread.sleep(100);
		TreeSet<String> ids = new TreeSet<String>();
		for (int i = 0; i < orders.getRowCount(); i++)
			ids.add(((Order) orders.getRow(i)).getId());
		assertEquals("[H1214001, H1214002, H1215001, H1216001, H1216003]", ids.toString());
		// and the trades of the four of them matched
		assertEquals(4, ((NotifyingModel) field(history, "tradeListModel")).getRowCount());
	}
}
