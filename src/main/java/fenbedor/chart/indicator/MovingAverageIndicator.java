/*
 * Computes one moving average of the closing prices with the chart context's TA-Lib object and
 * plots it as a thin line. compute picks the library function for the stored type code, fills an
 * output buffer and converts it to a minute-based TimeSeries aligned to the end of the time array.
 * render applies the color, computes, registers with the data as refreshable and adds the series
 * under name and label; reset removes both. update reuses the period and type but not the color.
 */
package fenbedor.chart.indicator;

import com.tictactec.ta.lib.MInteger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

/**
 *
 * Wrapper for Moving Average.
 *
 */
public class MovingAverageIndicator extends IndicatorSeries {

	public static final int DEFAULT_PERIOD = 14;
	public static final int DEFAULT_MA_TYPE = 0;
	public static final Color DEFAULT_COLOR = Color.blue;

	/**
	 * maType is one of the codes 0 to 6 listed in compute.
	 */
	private int maType = 0;
	private int period = 14;
	private Color color = DEFAULT_COLOR;

	/**
	 * Creates a new MovingAverageIndicator object.
	 */
	public MovingAverageIndicator(ChartContext owner, String name,
			String label) {
		super(owner, "MIDDLE", name, "line", label);
		init();
	}

	/**
	 * Creates a new MovingAverageIndicator object.
	 */
	public MovingAverageIndicator(ChartContext owner, String name,
			String label, int period, int type, Color color) {
		super(owner, "MIDDLE", name, "line", label);
		this.period = period;
		this.maType = type;
		this.color = color;
		init();
	}

	@Override
	protected void init() {
		renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"),
				new DecimalFormat("0.00")));
		renderer.setSeriesPaint(0, color);
		renderer.setSeriesStroke(0, new BasicStroke(1f));
	}

	/**
	 * Recomputes the moving average series for the selected type.
	 */
	@Override
	public void compute() {
		double[] prices = owner.getData().getCloses();

		int startIndex = 0;
		int endIndex = prices.length - 1;
		MInteger begin = new MInteger();
		MInteger length = new MInteger();

		// Stays null for a type code matching no case. Each case pairs a lookback with its own
		// function: for example, a period-14 SMA has a lookback of 13, so 100 closes yield 87
		// values.
		double[] outReal = (double[]) null;

		// 0 SMA, 1 EMA, 2 WMA, 3 DEMA, 4 TEMA, 5 TRIMA, 6 KAMA
		switch (maType) {
		case 0:
			outReal = allocateWindow(prices,
					owner.getTaLib().smaLookback(period));
			owner.getTaLib().sma(startIndex, endIndex, prices, period, begin,
					length, outReal);

			break;
		case 1:
			outReal = allocateWindow(prices,
					owner.getTaLib().emaLookback(period));
			owner.getTaLib().ema(startIndex, endIndex, prices, period, begin,
					length, outReal);

			break;
		case 2:
			outReal = allocateWindow(prices,
					owner.getTaLib().wmaLookback(period));
			owner.getTaLib().wma(startIndex, endIndex, prices, period, begin,
					length, outReal);

			break;
		case 3:
			outReal = allocateWindow(prices,
					owner.getTaLib().demaLookback(period));
			owner.getTaLib().dema(startIndex, endIndex, prices, period, begin,
					length, outReal);

			break;
		case 4:
			outReal = allocateWindow(prices,
					owner.getTaLib().temaLookback(period));
			owner.getTaLib().tema(startIndex, endIndex, prices, period, begin,
					length, outReal);

			break;
		case 5:
			outReal = allocateWindow(prices,
					owner.getTaLib().trimaLookback(period));
			owner.getTaLib().trima(startIndex, endIndex, prices, period, begin,
					length, outReal);

			break;
		case 6:
			outReal = allocateWindow(prices,
					owner.getTaLib().kamaLookback(period));
			owner.getTaLib().kama(startIndex, endIndex, prices, period, begin,
					length, outReal);

			break;
		}

		if (outReal != null) {
			// Declaring Minute as the period class matches the Minute periods added below.
			TimeSeries s = new TimeSeries(this.label, "", "", Minute.class);
			int t = owner.getData().getTimes().length;

			// Pairs outReal from its last entry with the times from the last one backward, so the
			// newest average sits on the newest bar and the first times inside the lookback stay
			// empty. This alignment needs the buffer length to equal the number of values the
			// library wrote.
			for (int v = outReal.length; v > 0; v--) {
				// Times are cut to the minute, so two times within one minute collide, and
				// TimeSeries.add throws on the repeated period.
				s.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
							owner.getData().getTimes()[t - 1])),
					outReal[v - 1]);
				t--;
			}

			dataset = new TimeSeriesCollection(s);
		}
	}

	@Override
	public void render() {
		renderer.setSeriesPaint(0, color);
		compute();
		owner.getData().addRefreshable(this);
		owner.getPlot().addSeries(this.name, this.label, this.dataset, null, renderer);
	}

	@Override
	public void reset() {
		owner.getData().removeRefreshable(this);
		owner.getPlot().removeSeriesByKey(this.name, this.label);
	}

	/**
	 * Needs a dataset from an earlier compute. The collection is emptied before compute replaces
	 * the field with a new one, and when the type matches no case the field keeps the emptied
	 * collection.
	 */
	@Override
	public void update() {
		((TimeSeriesCollection) this.dataset).removeAllSeries();
		compute();
		owner.getPlot().updateSeries(this.name, this.label, this.dataset);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getMaType() {
		return maType;
	}

	public void setMaType(int type) {
		this.maType = type;
	}
}
