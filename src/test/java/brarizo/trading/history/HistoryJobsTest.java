package brarizo.trading.history;

import static brarizo.trading.ui.TradingSession.field;
import static brarizo.trading.ui.TradingSession.trading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.table2.NotifyingModel;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.model.NewsMessage;
import brarizo.trading.action.TradingUI;
import brarizo.trading.model.ClientReport;
import brarizo.trading.model.Order;
import brarizo.trading.ui.ListsJobsTest;
import brarizo.trading.ui.TradingSession;
import brarizo.trading.ui.TradingWebHost;

/**
 * The trading history of a trading module logged in to the trading stand-in, with the broker's
 * web host stand-in beside it: the orders of the client and dates given, from
 * stubs/data/trading/history.csv, and their trades.
 */
public class HistoryJobsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		TradingSession.start();
		TradingWebHost.start();
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	/** History's order/trade panel showing D0001's orders and trades of the dates (dd/MM/yyyy) */
	static OrderHistoryPanel show(String from, String to) throws Exception {
		TradingHistoryReport report = (TradingHistoryReport) trading.getViewManager().getView(TradingUI.CLIENT_TRADING_REPORTING);
		SwingUtilities.invokeAndWait(() -> report.init(trading));
		OrderHistoryPanel history = (OrderHistoryPanel) field(report, "orderTradePanel");
		SwingUtilities.invokeAndWait(() -> {
			try {
				history.clientField.getEditorField().setText("D0001");
				history.dateFromField.setValue(OrderHistoryPanel.displayDateFormat.parse(from));
				history.dateToField.setValue(OrderHistoryPanel.displayDateFormat.parse(to));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			history.showButton.doClick();
		});
		NotifyingModel orders = (NotifyingModel) field(history, "orderListModel");
		for (int i = 0; i < 100 && (orders.getRowCount() == 0 || !history.showButton.isEnabled()); i++)
			Thread.sleep(100);
		return history;
	}

	@Test(timeout = 60000)
	public void orderHistoryShowsTheClientsOrdersOfTheDates() throws Exception {
		OrderHistoryPanel history = show("14/12/2026", "16/12/2026");
		NotifyingModel orders = (NotifyingModel) field(history, "orderListModel");
		TreeSet<String> ids = new TreeSet<String>();
		for (int i = 0; i < orders.getRowCount(); i++)
			ids.add(((Order) orders.getRow(i)).getId());
		assertEquals("[H1214001, H1214002, H1215001, H1216001, H1216003]", ids.toString());
		// and the trades of the four of them matched
		assertEquals(4, ((NotifyingModel) field(history, "tradeListModel")).getRowCount());
		// which the Trade History tab shows
		assertEquals(4.0, history.countField.getValue());
	}

	/** Trade History's Total Fee: the buy fee of 0.15% of the four buys' 28,765,000 */
	@Test(timeout = 60000)
	public void tradeHistoryTotalsTheFeePercent() throws Exception {
		assertEquals(43147.5, (Double) show("14/12/2026", "16/12/2026").totalFeeField.getValue(), 0.001);
	}

	/** the order tab: today's orders still open, D0001's resting TLKM sells of 10 and 20 lots at 3,200, with their balance */
	@Test(timeout = 60000)
	public void orderHistoryShowsTheOpenOrdersBalance() throws Exception {
		String today = OrderHistoryPanel.displayDateFormat.format(new java.util.Date());
		OrderHistoryPanel history = show(today, today);
		assertEquals(9600000.0, (Double) history.openValueField.getValue(), 0);
		NotifyingModel orders = (NotifyingModel) field(history, "orderListModel");
		for (int i = 0; i < orders.getRowCount(); i++)
			if ("O".equals(((Order) orders.getRow(i)).getStatus()))
				assertEquals(((Order) orders.getRow(i)).getLot(), ((Order) orders.getRow(i)).getBalLot());
	}

	/**
	 * Trading Activity: the client's statement of account, a PDF from the web host with the buys of
	 * 14 and 15/12 that settle (T+2) on the due dates 16 and 17/12, with the buy fee of 0.15%
	 */
	@Test(timeout = 60000)
	public void tradingActivityShowsTheClientsStatementOfTheDueDates() throws Exception {
		TradingHistoryReport report = (TradingHistoryReport) trading.getViewManager().getView(TradingUI.CLIENT_TRADING_REPORTING);
		SwingUtilities.invokeAndWait(() -> report.init(trading));
		SoaReportPanel activity = (SoaReportPanel) field(report, "activityPanel");
		SwingUtilities.invokeAndWait(() -> {
			try {
				((javax.swing.JTabbedPane) field(report, "tabbedPane")).setSelectedComponent(activity);
				activity.clientField.getEditorField().setText("D0001");
				activity.fromDateField.setValue(SoaReportPanel.dateFormat.parse("16/12/2026"));
				activity.toDateField.setValue(SoaReportPanel.dateFormat.parse("17/12/2026"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			activity.showButton.doClick();
		});
		for (int i = 0; i < 100 && (!activity.showButton.isEnabled() || activity.viewer.getDocument() == null); i++)
			Thread.sleep(100);
		PdfReader pdf = new PdfReader("data/temp/pdf/conf.pdf");
		String text = new PdfTextExtractor(pdf).getTextFromPage(1);
		pdf.close();
		assertTrue(text, text.contains("D0001 Demo User") && text.contains("16/12/2026 Buy BBCA 1,000 @ 6,550 debit 6,559,825")
				&& text.contains("17/12/2026 Buy BBCA 1,000 @ 6,670 debit 6,680,005") && text.contains("net -19,449,130"));
	}

	/** CN Report: today's trade confirmation of the client, a PDF from the web host with his buy of 2 lots of BBCA at 6,725 */
	@Test(timeout = 60000)
	public void cnReportShowsTheClientsTradesOfToday() throws Exception {
		ListsJobsTest.send(ListsJobsTest.order("D0001", "BBCA", "RG", "BUY", 6725, 2), "M");
		// no ip_history: the report host is the web host, which brarizo.web.url points at this machine
		TcNoteReport report = (TcNoteReport) trading.getViewManager().getView(TradingUI.CN_REPORT);
		SwingUtilities.invokeAndWait(() -> {
			report.init(trading);
			report.clientField.getEditorField().setText("D0001");
			report.showButton.doClick();
		});
		for (int i = 0; i < 100 && (!report.showButton.isEnabled() || report.viewerController.getDocument() == null); i++)
			Thread.sleep(100);
		PdfReader pdf = new PdfReader("data/temp/pdf/tccurrent.pdf");
		String text = new PdfTextExtractor(pdf).getTextFromPage(1);
		pdf.close();
		assertTrue(text, text.contains("D0001 Demo User") && text.contains("Buy BBCA 200 @ 6,725 value 1,345,000 fee 2,017.5 net 1,347,017.5"));
	}

	/**
	 * Client Report (the frame and the panel form): a report double-clicked while the web host
	 * holds back the file; the download waits off the event thread, which stays free meanwhile
	 */
	@Test(timeout = 60000)
	public void doubleClickedReportDownloadsOffTheEventThread() throws Exception {
		try (java.net.ServerSocket slow = new java.net.ServerSocket(0)) {
			String link = "http://127.0.0.1:" + slow.getLocalPort() + "/TCSOAFiles/report.pdf";
			ClientReportFrame frame = (ClientReportFrame) trading.getFeedSession().getViewManager().getView(FeedUIRegistry.UI_CLIENT_REPORT);
			ClientReportPanel panel = new ClientReportPanel();
			javax.swing.JTable[] tables = new javax.swing.JTable[2];
			SwingUtilities.invokeAndWait(() -> {
				frame.init(trading.getFeedSession());
				NewsMessage msg = new NewsMessage();
				msg.setTitle("D0001_soa161226.pdf");
				msg.setDate("16-12-2026");
				msg.setLink(link);
				frame.reportModel.upsertRow(msg, true, true);
				panel.initialize(trading);
				ClientReport report = new ClientReport();
				report.setId("0");
				report.setTitle("D0001-20261216.pdf");
				report.setDate(new java.util.Date());
				report.setUrl(link);
				panel.model.upsertRow(report, true, true);
				panel.model.fireDataChanged();
			});
			tables[0] = ((com.brarizo.ux.ui.ListEventPanel) field(frame, "table")).getTable();
			tables[1] = panel.table.getTable();
			for (javax.swing.JTable table : tables) {
				SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
				SwingUtilities.invokeLater(() -> table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_RELEASED,
						System.currentTimeMillis(), 0, 5, 5, 2, false, java.awt.event.MouseEvent.BUTTON1)));
				java.util.concurrent.CountDownLatch free = new java.util.concurrent.CountDownLatch(1);
				SwingUtilities.invokeLater(free::countDown);
				boolean wasFree = free.await(3, java.util.concurrent.TimeUnit.SECONDS);
				// the host lets the download go: it takes the connection and closes it
				slow.accept().close();
				assertTrue("the event thread waited for the download", wasFree);
			}
		}
	}
}
