/*
 * Runs against one shared FeedSession that the class rule starts before the first test and stops
 * after the last, so both tests see the same logged-in program. The first test opens the quote,
 * index, market, best-quote and trade views and gathers the ids whose tables show no row within 4
 * seconds, asserting none did. The second opens many more views with no wait and gathers only
 * thrown errors, so there each view must be created but need not fill.
 */
package brarizo.feed.ui;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.filled;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.FeedSession.open;
import static brarizo.feed.ui.FeedSession.openWith;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.quote.BestQuotePanel;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;

/**
 * Each market-data view the feed menus offer opens through the feed view manager after a DEMO
 * login against the stand-ins started in this JVM, and the main quote, trade and index views fill
 * their tables from what the feed stand-in sends.
 */
public class FeedJobsTest {
	/**
	 * Starts the stub servers, logs in and shows the main window once before both tests, then
	 * stops the feed stub and restores the data directory after them.
	 */
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	@Test(timeout = 45000)
	public void quoteTradeSummaryAndIndexViewsFillFromTheFeed() throws Exception {
		// Ids are collected rather than failing at the first, so a single assertion names every
		// view that stayed empty.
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
			// resolveUI is called directly, rather than showView, so the child window is in hand
			// for the steps below.
			AbstractWindow child = ((AbstractUiManager) app.getViewManager()).resolveUI(FeedUIRegistry.UI_BEST_QUOTE);
			child.detach();
			((AutoCompleteComboBox2) field(child, child.getClass(), "stockCombo")).getEditorField().setText("BBCA");
			// selectStock is reached by reflection and run after the code is typed into the
			// combo's editor.
			Method select = BestQuotePanel.class.getDeclaredMethod("selectStock");
			select.setAccessible(true);
			select.invoke(child);
			return child;
		});
		// The window overload of filled is used because this child is not looked up by id.
		if (!filled(quote, 4000))
			empty.add(FeedUIRegistry.UI_BEST_QUOTE);
		// Both views open with STOCK=BBCA as parameter; openWith passes its own copy of the map,
		// so one map serves both calls.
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
				// With a wait of 0, filled returns true after a single check, so only exceptions
				// count as failures, including the assertion that the view was created.
				open(id, 0);
			} catch (Throwable e) {
				// Throwable is caught so assertion errors are gathered too and the loop goes on to
				// the next view.
				failed.add(id + ": " + e);
			}
		assertTrue("not opened: " + failed, failed.isEmpty());
	}
}
