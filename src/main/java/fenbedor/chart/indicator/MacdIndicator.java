/*
 * Computes MACD from the closing prices with the TA-Lib object of the chart context and plots
 * three series: the MACD line, a dashed signal line and histogram bars. compute fills three
 * buffers in one library call and turns each into a TimeSeries aligned to the end of the time
 * array. render adds them under name with the label, the label plus "-Signal" and the label plus
 * "-Hist"; reset removes the same keys and unregisters from the data. Periods and type codes are
 * plain fields read at the next compute.
 */
package fenbedor.chart.indicator;

import com.tictactec.ta.lib.MAType;
import com.tictactec.ta.lib.MInteger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

/**
 *
 *  Wrapper for MACD with signal line and histogram.
 *
 */
public class MacdIndicator extends IndicatorSeries {

	public static final Color DEFAULT_MACD_COLOR = Color.green.darker();
	public static final Color DEFAULT_SIGNAL_COLOR = Color.red.darker();
	public static final int DEFAULT_FAST_PERIOD = 12;
	public static final int DEFAULT_FAST_MA_TYPE = 1; // EMA
	public static final int DEFAULT_SLOW_PERIOD = 26;
	public static final int DEFAULT_SLOW_MA_TYPE = 1; // EMA
	public static final int DEFAULT_SIGNAL_PERIOD = 9;
	public static final int DEFAULT_SIGNAL_MA_TYPE = 1; // EMA

	private Color macdColor = DEFAULT_MACD_COLOR;
	private Color signalColor = DEFAULT_SIGNAL_COLOR;
	private int fastPeriod = 12;
	private int fastMaType = 1;
	private int slowPeriod = 26;
	private int slowMaType = 1;
	private int signalPeriod = 9;
	private int signalMaType = 1;

	/**
	 * Datasets and renderers for the signal and histogram series, kept beside the inherited
	 * dataset and renderer that carry the MACD line.
	 */
	protected XYDataset signalDataset;
	protected XYItemRenderer signalRenderer;
	protected XYDataset histogramDataset;
	protected XYItemRenderer histogramRenderer;

	/**
	 *  Creates a new MacdIndicator object.
	 */
	public MacdIndicator(ChartContext owner, String name,
			String label) {
		super(owner, "BOTTOM2", name, "line", label);
		init();
	}

	@Override
	protected void init() {
		renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"),
				new DecimalFormat("0.00")));
		renderer.setSeriesPaint(0, macdColor);
		renderer.setSeriesStroke(0, new BasicStroke(1.65f));

		signalRenderer = new XYLineAndShapeRenderer(true, false);
		signalRenderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"),
				new DecimalFormat("0.00")));
		signalRenderer.setSeriesPaint(0, signalColor);
		// A 4-on, 4-off dash pattern with round caps sets the signal line apart from the solid
		// MACD line.
		signalRenderer.setSeriesStroke(0, new BasicStroke(1.65f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{4f, 4f}, 0f));

		histogramRenderer = new XYBarRenderer();
		((XYBarRenderer) histogramRenderer).setDrawBarOutline(true);
		histogramRenderer.setBaseToolTipGenerator(
				new StandardXYToolTipGenerator(
					"{0}: ({1}, {2})",
					new SimpleDateFormat("d-MMM-yyyy HH:mm"),
				new DecimalFormat("0.00")));
	}

	/**
	 *  Recomputes the MACD, signal and histogram series from the prices.
	 */
	@Override
	public void compute() {
		double[] prices = owner.getData().getCloses();

		int startIndex = 0;
		int endIndex = prices.length - 1;
		MInteger begin = new MInteger();
		MInteger length = new MInteger();

		// Each stored integer goes through maTypeFromIndex to become the library's MAType before
		// the lookback and the call use it.
		MAType fastType = maTypeFromIndex(fastMaType);
		MAType slowType = maTypeFromIndex(slowMaType);
		MAType signalType = maTypeFromIndex(signalMaType);

		// All three buffers get the same lookback, since macdExt writes the same number of points
		// to each output; allocateWindow receives the price array and that lookback.
		double[] macd = allocateWindow(prices,
				owner.getTaLib().macdExtLookback(fastPeriod, fastType, slowPeriod, slowType, signalPeriod, signalType));
		double[] signal = allocateWindow(prices,
				owner.getTaLib().macdExtLookback(fastPeriod, fastType, slowPeriod, slowType, signalPeriod, signalType));
		double[] hist = allocateWindow(prices,
				owner.getTaLib().macdExtLookback(fastPeriod, fastType, slowPeriod, slowType, signalPeriod, signalType));

		// Processes the whole price array from index 0 to the last; begin and length receive the
		// first computed index and the count written.
		owner.getTaLib().macdExt(startIndex, endIndex, prices,
				fastPeriod, fastType,
				slowPeriod, slowType,
				signalPeriod, signalType,
				begin, length, macd, signal, hist);

		if (macd != null) {
			TimeSeries s = new TimeSeries(this.label);
			int t = owner.getData().getTimes().length;

			// Walks the buffer backwards while t walks the times from the end, so the newest value
			// lands on the newest time and the oldest times get no point. With 100 times and a
			// 67-entry buffer, macd[66] pairs with times[99] and macd[0] with times[33]. The
			// alignment holds only if the buffer length equals the count the library wrote.
			for (int v = macd.length; v > 0; v--) {
				// Each time is formatted to the minute and parsed back as a Minute, so two times
				// within one minute give the same period, which TimeSeries.add rejects with an
				// exception.
				s.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
							owner.getData().getTimes()[t - 1])),
					macd[v - 1]);
				t--;
			}

			dataset = new TimeSeriesCollection(s);
		}

		if (signal != null) {
			TimeSeries s = new TimeSeries(this.label + "-Signal");
			int t = owner.getData().getTimes().length;

			for (int v = signal.length; v > 0; v--) {
				s.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
							owner.getData().getTimes()[t - 1])),
					signal[v - 1]);
				t--;
			}

			signalDataset = new TimeSeriesCollection(s);
		}

		if (hist != null) {
			TimeSeries s = new TimeSeries(this.label + "-Hist");
			int t = owner.getData().getTimes().length;

			for (int v = hist.length; v > 0; v--) {
				s.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
							owner.getData().getTimes()[t - 1])),
					hist[v - 1]);
				t--;
			}

			histogramDataset = new TimeSeriesCollection(s);
		}
	}

	@Override
	public void render() {
		// The color setters only store their values, so this is the one place a changed color
		// reaches the renderers.
		renderer.setSeriesPaint(0, macdColor);
		signalRenderer.setSeriesPaint(0, signalColor);
		compute();
		owner.getData().addRefreshable(this);
		// Adds the MACD, signal and histogram series in that order, each keyed by name and its own
		// label so reset can remove them one by one. With the empty label MacdPanel passes, the
		// keys are "", "-Signal" and "-Hist".
		owner.getPlot().addSeries(this.name, this.label, this.dataset, null, renderer);
		owner.getPlot().addSeries(this.name, this.label + "-Signal", this.signalDataset, null, signalRenderer);
		owner.getPlot().addSeries(this.name, this.label + "-Hist", this.histogramDataset, null, histogramRenderer);
	}

	@Override
	public void reset() {
		owner.getData().removeRefreshable(this);
		owner.getPlot().removeSeriesByKey(this.name, this.label);
		owner.getPlot().removeSeriesByKey(this.name, this.label + "-Signal");
		owner.getPlot().removeSeriesByKey(this.name, this.label + "-Hist");
	}

	/**
	 * Empties the collections the fields point to now; compute then assigns new collections, which
	 * updateSeries passes to the plot. This needs a prior compute, because clearing a dataset that
	 * was never set throws.
	 */
	@Override
	public void update() {
		((TimeSeriesCollection) this.dataset).removeAllSeries();
		((TimeSeriesCollection) this.signalDataset).removeAllSeries();
		compute();
		owner.getPlot().updateSeries(this.name, this.label, this.dataset);
		owner.getPlot().updateSeries(this.name, this.label + "-Signal", this.signalDataset);
		owner.getPlot().updateSeries(this.name, this.label + "-Hist", this.histogramDataset);
	}

	public Color getMacdColor() {
		return macdColor;
	}

	public void setMacdColor(Color color) {
		macdColor = color;
	}

	public int getFastMaType() {
		return fastMaType;
	}

	public void setFastMaType(int type) {
		fastMaType = type;
	}

	public int getFastPeriod() {
		return fastPeriod;
	}

	public void setFastPeriod(int period) {
		fastPeriod = period;
	}

	public Color getSignalColor() {
		return signalColor;
	}

	public void setSignalColor(Color color) {
		signalColor = color;
	}

	public int getSignalMaType() {
		return signalMaType;
	}

	public void setSignalMaType(int type) {
		signalMaType = type;
	}

	public int getSignalPeriod() {
		return signalPeriod;
	}

	public void setSignalPeriod(int period) {
		signalPeriod = period;
	}

	public int getSlowMaType() {
		return slowMaType;
	}

	public void setSlowMaType(int type) {
		slowMaType = type;
	}

	public int getSlowPeriod() {
		return slowPeriod;
	}

	public void setSlowPeriod(int period) {
		slowPeriod = period;
	}
}
