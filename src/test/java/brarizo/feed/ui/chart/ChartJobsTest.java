/*
 * Tests the chart views of one logged-in session against the market data the local server serves.
 * Each test opens a view through the FeedSession helpers, sets the code, dates or settings on the
 * event dispatch thread, and polls with waitFor until the view has loaded. It then checks the
 * plotted values against figures worked out from stubs/data/bars.csv by closes(), or against the
 * server's own in-memory market. Views are fetched from the shared view manager after opening, so
 * each test reads the panel the session is actually showing.
 */
package brarizo.feed.ui.chart;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.FeedSession.open;
import static brarizo.feed.ui.FeedSession.openWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.FeedSession;
import brarizo.feed.ui.market.MarketSummaryPanel;

import com.teamdev.jxbrowser.browser.Browser;

/**
 * The chart jobs after a DEMO login against the stand-ins: each view opens as its menu entry opens
 * it, takes the code and dates a user gives, and plots what the feed stand-in computed from
 * stubs/data (daily bars, the orders that cross at the open).
 */
public class ChartJobsTest {
	/**
	 * One session serves every test in the class, so the views and the server's market are shared
	 * between them.
	 */
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	/** closes of the code's bars in stubs/data/bars.csv from..to, oldest first */
	static List<Double> closes(String code, String from, String to) throws Exception {
		// Closes are collected in file order, which the caller takes to be oldest first.
		List<Double> c = new ArrayList<Double>();
		// Each line splits on '|' into date (field 0), code (field 1) and close (field 5).
		for (String line : Files.readAllLines(Paths.get("stubs/data/bars.csv"))) {
			String[] b = line.split("\\|");
			// The dates are compared as text, which follows the calendar only while field 0 is
			// written like from and to (year-month-day); both ends are kept.
			if (b[1].equals(code) && b[0].compareTo(from) >= 0 && b[0].compareTo(to) <= 0)
				c.add(Double.valueOf(b[5]));
		}
		return c;
	}

	/**
	 * Runs the check on the event dispatch thread every 100 ms for up to 8 s and returns quietly
	 * on timeout, so the asserts that follow report the failure.
	 */
	static void waitFor(FeedSession.Step<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (!onEdt(done) && System.currentTimeMillis() < end)
			Thread.sleep(100);
	}

	@Test(timeout = 30000)
	public void technicalChartDrawsTheBarsAndMovingAverageOfTheDatesGiven() throws Exception {
		open(FeedUIRegistry.UI_TECHNICAL_CHART_DOCKING, 0);
		TechnicalChartPanel chart = (TechnicalChartPanel) app.getViewManager().getView(FeedUIRegistry.UI_CHART);
		onEdt(() -> {
			chart.periodCombo.setSelectedItem("Custom");
			chart.fromDate.setValue(TechnicalChartPanel.dateFormat.parse("2026-10-01"));
			chart.toDate.setValue(TechnicalChartPanel.dateFormat.parse("2026-11-30"));
			chart.symbolField.setText("BBCA");
			((javax.swing.JButton) field(chart, "drawButton")).doClick();
			return null;
		});
		fenbedor.chart.core.ChartManager manager = (fenbedor.chart.core.ChartManager) field(chart, "chartManager");
		// Drawing loads the bars asynchronously; until the candle dataset has items, the chart
		// manager's closes may not yet hold the range.
		waitFor(() -> chart.candleIndicator.getDataset().getItemCount(0) > 0);
		List<Double> bars = closes("BBCA", "2026-10-01", "2026-11-30");
		double[] plotted = manager.getData().getCloses();
		assertEquals(bars.size(), plotted.length);
		// The last bar is checked both in the manager's close array and in the candle dataset, so
		// both paths carry the same data.
		assertEquals(bars.get(bars.size() - 1), plotted[plotted.length - 1], 1e-9);
		assertEquals(bars.get(bars.size() - 1), ((org.jfree.data.xy.OHLCDataset) chart.candleIndicator.getDataset())
				.getCloseValue(0, plotted.length - 1), 1e-9);
		// the Today box: the opening orders in stubs/data/orders.csv cross at 6725
		assertEquals(TechnicalChartPanel.intFormat.format(6725), onEdt(() -> chart.lastLabel.getText()));
		// MA1 over five days, simple type, drawn with the moving-average block's draw button
		onEdt(() -> {
			// A period of 5 sets MA1 alone; the other averages keep whatever periods they already
			// had.
			chart.ma1Field.setValue(5.0);
			chart.maTypeCombo.setSelectedIndex(0);
			((javax.swing.JButton) field(chart, "maDrawButton")).doClick();
			return null;
		});
		XYDataset ma = chart.ma1Indicator.getDataset();
		double sum = 0;
		for (double c : bars.subList(bars.size() - 5, bars.size()))
			sum += c;
		assertEquals(sum / 5, ma.getYValue(0, ma.getItemCount(0) - 1), 1e-9);
		// A five-day simple average has no value before the fifth bar, so n bars give n - 4
		// points; with 40 bars in range that is 36.
		assertEquals(bars.size() - 4, ma.getItemCount(0));
		assertTrue(onEdt(() -> manager.getPlot().hasSeries("MA1")));
		// and its hide button takes the three averages off the chart
		assertTrue(onEdt(() -> {
			((javax.swing.JButton) field(chart, "maHideButton")).doClick();
			// The check runs in the same event-thread step as the click, so the series must be
			// gone as soon as the button's handler returns.
			return !manager.getPlot().hasSeries("MA1");
		}));
	}

	@Test(timeout = 20000)
	public void tradingViewShowsTheUrlOfTheTradingAccount() throws Exception {
		open(FeedUIRegistry.UI_TECHNICAL_ADV_CHART_DOCKING, 0);
		Browser browser = (Browser) field(app.getViewManager().getView(FeedUIRegistry.UI_CHART_ADV), "browser");
		// The failure message is the URL itself, so a wrong account shows in the report.
		assertTrue(browser.navigation().currentUrl(), browser.navigation().currentUrl().endsWith("user=AD_DEMO"));
	}

	@Test(timeout = 20000)
	public void chartComparisonPlotsEachCodesChangeOverTheRange() throws Exception {
		open(FeedUIRegistry.UI_CHART_COMPARE, 0);
		ChartComparePanel compare = (ChartComparePanel) app.getViewManager().getView(FeedUIRegistry.UI_CHART_COMPARE);
		onEdt(() -> {
			// Lower-case codes separated by ';'; the series is later looked up as "BBRI", so the
			// panel keys each series by the upper-cased code.
			compare.stockField.setText("bbca;bbri");
			compare.fromDate.setValue(ChartComparePanel.dateFormat.parse("2026-11-02"));
			compare.toDate.setValue(ChartComparePanel.dateFormat.parse("2026-11-30"));
			((javax.swing.JButton) field(compare, "drawButton")).doClick();
			return null;
		});
		waitFor(() -> compare.seriesCollection.getSeriesCount() == 2);
		assertEquals(2, compare.seriesCollection.getSeriesCount());
		TimeSeries bbri = compare.seriesCollection.getSeries("BBRI");
		List<Double> c = closes("BBRI", "2026-11-02", "2026-11-30");
		assertEquals(c.size(), bbri.getItemCount());
		// a percentage line: the change from the first day, 0.1 for 10%
		assertEquals(c.get(c.size() - 1) / c.get(0) - 1, bbri.getValue(c.size() - 1).doubleValue(), 1e-4);
		// The first point is the first close divided by itself minus one, so it is always 0; a
		// close of 4000 rising to 4400 would end the line at 0.1.
		assertEquals(0, bbri.getValue(0).doubleValue(), 1e-9);
	}

	@Test(timeout = 20000)
	public void intradayChartPlotsTheDaysTrades() throws Exception {
		HashMap<String, Object> stock = new HashMap<String, Object>();
		stock.put("STOCK", "BBCA");
		openWith(FeedUIRegistry.UI_INTRADAY, stock, 0);
		IntradayChartPanel intraday = (IntradayChartPanel) app.getViewManager().getView(FeedUIRegistry.UI_INTRADAY);
		// Both conditions are needed: the series may fill before it is added to the collection the
		// chart draws.
		waitFor(() -> intraday.series.getItemCount() > 0 && intraday.seriesCollection.getSeriesCount() > 0);
		// the opening orders in stubs/data/orders.csv cross at 6725
		assertEquals(6725, intraday.series.getValue(intraday.series.getItemCount() - 1).doubleValue(), 1e-9);
	}

	@Test(timeout = 20000)
	public void intradayChartShowsTheDaysOpenHighLowAndChange() throws Exception {
		open(FeedUIRegistry.UI_INTRADAY, 0);
		IntradayChartPanel intraday = (IntradayChartPanel) app.getViewManager().getView(FeedUIRegistry.UI_INTRADAY);
		// the user types the code; ANTM (previous close 1230) traded 1230, 1220, 1230 at the open
		onEdt(() -> {
			intraday.codeField.setText("ANTM");
			intraday.loadStock();
			return null;
		});
		// The wait is on the low label because 1,220 appears only after the 1220 trade; open and
		// high already read 1,230 after the first trade.
		waitFor(() -> "1,220".equals(((javax.swing.JLabel) field(intraday, "lowLabel")).getText().trim()));
		// Runs of whitespace inside and between the labels collapse to single spaces; the change
		// is 0 because the last price 1230 equals the previous close.
		assertEquals("1,230 1,230 1,220 0", onEdt(() -> ((javax.swing.JLabel) field(intraday, "openLabel")).getText() + " "
				+ ((javax.swing.JLabel) field(intraday, "highLabel")).getText() + " " + ((javax.swing.JLabel) field(intraday, "lowLabel")).getText()
				+ " " + ((javax.swing.JLabel) field(intraday, "changeLabel")).getText()).replaceAll("\\s+", " ").trim());
	}

	@Test(timeout = 20000)
	public void intradayChartSkipsARowWhoseTimeIsBadAndPlotsTheRest() throws Exception {
		// Puts an index into the server's in-memory market with three points, the middle one
		// carrying a time that cannot be parsed.
		stubserver.market.Market.Index idx = new stubserver.market.Market.Index();
		idx.code = idx.name = "BADTIME";
		idx.points.add("093000|100");
		idx.points.add("bad|101");
		idx.points.add("093100|102");
		stubserver.Main.market.indices.put(idx.code, idx);
		try {
			open(FeedUIRegistry.UI_INTRADAY, 0);
			IntradayChartPanel intraday = (IntradayChartPanel) app.getViewManager().getView(FeedUIRegistry.UI_INTRADAY);
			onEdt(() -> {
				intraday.codeField.setText("BADTIME");
				intraday.loadStock();
				return null;
			});
			// Stops waiting either on two points or on the failure hint, so a load rejected as a
			// whole still reaches the asserts.
			waitFor(() -> intraday.series.getItemCount() >= 2 || "failed, please try again".equals(intraday.hintLabel.getText()));
			assertEquals(1, (int) onEdt(() -> intraday.seriesCollection.getSeriesCount()));
			// Two points means only the bad row was dropped; 102 at index 1 shows that the row
			// after it was still plotted.
			assertEquals(2, intraday.series.getItemCount());
			assertEquals(102, intraday.series.getValue(1).doubleValue(), 1e-9);
		} finally {
			// The removal sits in finally so the injected index never reaches the other tests that
			// share the market.
			stubserver.Main.market.indices.remove("BADTIME");
		}
	}

	@Test(timeout = 20000)
	public void marketChartPlotsTheCompositeLine() throws Exception {
		open(FeedUIRegistry.UI_MARKETSUMMARY, 0);
		MarketSummaryPanel market = (MarketSummaryPanel) app.getViewManager().getView(FeedUIRegistry.UI_MARKETSUMMARY);
		TimeSeriesCollection plotted = (TimeSeriesCollection) field(market, "dataset");
		// The market view loads its series in the background; the wait needs both a series and at
		// least one point before the last value is read.
		waitFor(() -> plotted.getSeriesCount() > 0 && plotted.getSeries(0).getItemCount() > 0);
		TimeSeries line = plotted.getSeries(0);
		// the composite the stand-in computes from its members' prices after the opening trades
		assertEquals(stubserver.Main.market.indices.get("COMPOSITE").last, line.getValue(line.getItemCount() - 1).doubleValue(), 1e-2);
	}
}
