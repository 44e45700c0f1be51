package fenbedor.chart.indicator;

import static org.junit.Assert.assertEquals;

import fenbedor.chart.api.ChartControl;
import fenbedor.chart.api.IndicatorRegistry;
import fenbedor.chart.api.SeriesConsumer;
import fenbedor.chart.core.ChartManager;
import fenbedor.chart.quote.QuoteRecord;

import java.util.Vector;

import org.jfree.data.xy.XYDataset;
import org.junit.Test;

/**
 * Bars reach the indicators the way the chart screens load them: addPlot asks the registry, the
 * registry hands the bars to the chart data, and each indicator computes its series with TA-Lib.
 */
public class IndicatorWiringTest {

	/** Closes 10..14 on five consecutive days. */
	private static Vector bars(double first) {
		Vector v = new Vector();
		for (int i = 0; i < 5; i++) {
			QuoteRecord q = new QuoteRecord();
			q.setStock("TEST");
			q.setDate("2024-01-0" + (i + 1));
			q.setTime("");
			q.setOpen(String.valueOf(first + i));
			q.setHigh(String.valueOf(first + i + 1));
			q.setLow(String.valueOf(first + i - 1));
			q.setClose(String.valueOf(first + i));
			q.setVolume("1000");
			v.add(q);
		}
		return v;
	}

	private static ChartManager loadedChart(final Vector bars) {
		ChartManager chart = new ChartManager();
		chart.register(new IndicatorRegistry() {
			public void attachIndicator(String key, String label, String from, String to, boolean visible,
					SeriesConsumer consumer, ChartControl control) {
				consumer.consume(bars);
			}
		});
		chart.getData().addPlot("D", "TEST", "2024-01-01", "2024-01-05", false, null);
		return chart;
	}

	@Test
	public void movingAverageIsComputedFromTheLoadedCloses() {
		ChartManager chart = loadedChart(bars(10));
		MovingAverageIndicator ma = new MovingAverageIndicator(chart, "MA1", "");
		ma.setPeriod(3);
		ma.render();

		XYDataset s = ma.getDataset();
		assertEquals(3, s.getItemCount(0));
		assertEquals(11.0, s.getYValue(0, 0), 1e-9);
		assertEquals(13.0, s.getYValue(0, 2), 1e-9);
		assertEquals(chart.getData().getTimes()[4].getTime(), s.getXValue(0, 2), 60000);
		assertEquals(true, chart.getPlot().hasSeries("MA1"));
	}

	@Test
	public void bandsFollowNewBarsAndStopAfterReset() {
		ChartManager chart = loadedChart(bars(10));
		BollingerBandsIndicator bands = new BollingerBandsIndicator(chart, "BBands", "");
		bands.setPeriod(3);
		bands.render();

		// New bars reach the indicator through the chart data's refresh list.
		((fenbedor.chart.core.PriceData) chart.getData()).consume(bars(20));
		XYDataset upper = bands.getDataset();
		// closes 22, 23, 24: mean 23, population deviation sqrt(2/3)
		assertEquals(23 + 2 * Math.sqrt(2.0 / 3), upper.getYValue(0, 2), 1e-9);
		assertEquals(23 - 2 * Math.sqrt(2.0 / 3), upper.getYValue(1, 2), 1e-9);

		bands.reset();
		((fenbedor.chart.core.PriceData) chart.getData()).consume(bars(30));
		assertEquals(23 + 2 * Math.sqrt(2.0 / 3), bands.getDataset().getYValue(0, 2), 1e-9);
	}

	@Test
	public void anUpdateWithTwoBarsOnOneDayKeepsTheCandlesAndTheCloseLineInStep() {
		ChartManager chart = loadedChart(bars(10));
		Vector update = bars(20);
		((QuoteRecord) update.get(4)).setDate("2024-01-04");

		((fenbedor.chart.core.PriceData) chart.getData()).consume(update);
		// the candles and the close line still show the same bars
		assertEquals(chart.getData().getCloses()[4], chart.getData().getCloseSeries().getYValue(0, 4), 1e-9);
	}
}
