package fenbedor.chart.indicator;

import com.tictactec.ta.lib.MInteger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

/**
 * Stochastic Indicator
 */
public class StochasticIndicator extends IndicatorSeries {

	// default values
	public static final Color defaultKColor = Color.red;
	public static final int defaultShortPeriod = 3;
	public static final int defaultFastKPeriod = 5;
	public static final int defaultMediumPeriod = 3;
	public static final int defaultLongPeriod = 3;

	public static final Color defaultDColor  = Color.white;
	public static final int defaultSlowKPeriod  = 3;
	/**
	 * MA types are stored as indices. compute() converts them with maTypeFromIndex, and the
	 * settings panel uses them as combo box indices, so the two orderings must match.
	 */
	public static final int defaultSlowKMaType  = 0;
	public static final int defaultSlowDPeriod  = 3;
	public static final int defaultSlowDMaType  = 0;

	// options
	private Color kColor = defaultKColor;
	private int shortPeriod = defaultShortPeriod;
	private int fastKPeriod = defaultFastKPeriod;
	private Color dColor  = defaultDColor;
	private int mediumPeriod = defaultMediumPeriod;
	private int longPeriod = defaultLongPeriod;
	private int slowKPeriod = defaultSlowKPeriod;
	private int slowKMaType = defaultSlowKMaType;
	private int slowDPeriod = defaultSlowDPeriod;
	private int slowDMaType = defaultSlowDMaType;

	// plot data
	protected XYDataset dDataset;
	protected XYItemRenderer dRenderer;

	/**
	 * Default constructor.
	 */
	public StochasticIndicator(ChartContext chartHost, String id, String label) {
		// Both %K and %D are placed in the TOP subplot; render() and reset() reuse this position
		// for every call.
		super(chartHost, "TOP", id, "line", label);
		init();
	}

	/**
	 * Parameterized constructor.
	 */
	public StochasticIndicator(ChartContext chartHost, String id, String label, int shortPeriod, int fastKPeriod, int mediumPeriod, int longPeriod, Color kColor, Color dColor) {
		// This constructor leaves the slow %K/%D periods and MA types at their defaults.
		super(chartHost, "TOP", id, "line", label);
		this.shortPeriod = shortPeriod;
		this.fastKPeriod = fastKPeriod;
		this.mediumPeriod = mediumPeriod;
		this.longPeriod = longPeriod;
		this.kColor = kColor;
		this.dColor = dColor;
		init();
	}

	/**
	 * Init.
	 */
	@Override
	protected void init() {
		// Draws lines only, with no point shapes.
		renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setBaseToolTipGenerator(
			new StandardXYToolTipGenerator(
				"{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00"))
		);
		renderer.setSeriesPaint(0, kColor);
		// %K is drawn as a solid 1.65 stroke. %D below is a thinner line dashed 3 on, 3 off, so
		// the two can be told apart.
		renderer.setSeriesStroke(0, new BasicStroke(1.65f));
		dRenderer = new XYLineAndShapeRenderer(true, false);
		dRenderer.setBaseToolTipGenerator(
			new StandardXYToolTipGenerator(
				"{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00"))
		);
		dRenderer.setSeriesPaint(0, dColor);
		dRenderer.setSeriesStroke(0, new BasicStroke( 1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] {3.0f, 3.0f}, 0.0f ));
	}

	/**
	 * Update the series.
	 */
	@Override
	public void compute() {
		double [] inClose = owner.getData().getCloses();
		int startIdx = 0;
		int endIdx = inClose.length-1;
		MInteger outBegIdx = new MInteger();
		MInteger outNBElement = new MInteger();
		// %K and %D use the same lookback, so both output arrays get the same size.
		double outValuesK[] = allocateWindow(inClose, owner.getTaLib().stochLookback(fastKPeriod,slowKPeriod,maTypeFromIndex(slowKMaType),slowDPeriod,maTypeFromIndex(slowDMaType)));
		double outValuesD[] = allocateWindow(inClose, owner.getTaLib().stochLookback(fastKPeriod,slowKPeriod,maTypeFromIndex(slowKMaType),slowDPeriod,maTypeFromIndex(slowDMaType)));

		// outBegIdx and outNBElement are not read afterwards. The loops below align values by
		// their distance from the end instead.
		owner.getTaLib().stoch(
			startIdx, endIdx,
			owner.getData().getHighs(), owner.getData().getLows(), owner.getData().getCloses(),
			fastKPeriod, slowKPeriod, maTypeFromIndex(slowKMaType), slowDPeriod, maTypeFromIndex(slowDMaType),
			outBegIdx, outNBElement,  outValuesK, outValuesD
		);

		if(outValuesK != null) {
			TimeSeries series = new TimeSeries(label+"-K", "", "", Minute.class);
			int k = owner.getData().getTimes().length;
			// Walks backwards so the last output value lands on the last bar. With 100 times and
			// 90 values, indices 89..0 pair with times 99..10. This needs the output length to be
			// no greater than the number of times, or k drops below 1.
			for (int i = outValuesK.length; i > 0; i--) {
				// Formatting and reparsing truncates each time to the minute. Two bars in the same
				// minute give a duplicate period, which TimeSeries.add rejects with an exception.
				Minute period = Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[k-1]));
				series.add(period, outValuesK[i-1]);
				k--;
			}
			// Each call builds a new collection, so callers must re-read dataset rather than hold
			// the old reference.
			dataset = new TimeSeriesCollection(series);
		}

		if(outValuesD != null) {
			TimeSeries dSeries = new TimeSeries(label+"-D", "", "", Minute.class);
			int k = owner.getData().getTimes().length;
			for (int i = outValuesD.length; i > 0; i--) {
				Minute period = Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[k-1]));
				dSeries.add(period, outValuesD[i-1]);
				k--;
			}
			dDataset = new TimeSeriesCollection(dSeries);
		}
	}

	/**
	 * Render the series.
	 */
	@Override
	public void render() {
		// The color setters only store fields, so colors are reapplied here. update() does not do
		// this.
		renderer.setSeriesPaint(0, kColor);
		dRenderer.setSeriesPaint(0, dColor);
		// Must run before addSeries, because it creates the datasets being added.
		compute();
		owner.getData().addRefreshable(this);
		// Keys are label plus "-K" or "-D"; reset() and update() must build the same keys.
		owner.getPlot().addSeries(name, label+"-K", dataset, null, renderer);
		owner.getPlot().addSeries(name, label+"-D", dDataset, null, dRenderer);
	}

	/**
	 * Reset the series.
	 */
	@Override
	public void reset() {
		// Removes both the data registration and the two series added by render().
		owner.getData().removeRefreshable(this);
		owner.getPlot().removeSeriesByKey(name, label+"-K");
		owner.getPlot().removeSeriesByKey(name, label+"-D");
	}

	/**
	 * Update the series.
	 */
	@Override
	public void update() {
		((TimeSeriesCollection)dataset).removeAllSeries();
		((TimeSeriesCollection)dDataset).removeAllSeries();
		// The casts above expect render() to have already built both collections. Old collections
		// are emptied, then compute() replaces them, and the plot is pointed at the new ones.
		compute();
		owner.getPlot().updateSeries(name, label+"-K", dataset);
		owner.getPlot().updateSeries(name, label+"-D", dDataset);
	}

	// ---  indicator specific  --------------------------------------------------------

    /**
     * Get the k plot color.
     * @return Color
     */
    public Color getKColor() {
        return kColor;
    }

    /**
     * Set the line color for drawing the k plot.
     */
    public void setKColor(Color kColor) {
    	this.kColor = kColor;
    }

    /**
     * Get the d plot color.
     * @return Color
     */
    public Color getDColor() {
        return dColor;
    }

    /**
     * Set the line color for drawing the d plot.
     */
    public void setDColor(Color dColor) {
    	this.dColor = dColor;
    }

	/**
	 * Get the Long period.
	 * 
	 * @return int
	 */
	public int getLongPeriod() {
		return longPeriod;
	}

	/**
	 * Set the Long period.
	 * 
	 * @param period The long period to set
	 */
	public void setLongPeriod(int period) {
		this.longPeriod = period;
	}

	/**
	 * Get the Medium period.
	 * 
	 * @return int
	 */
	public int getMediumPeriod() {
		return mediumPeriod;
	}

	/**
	 * Set the Medium period.
	 * 
	 * @param period The medium period to set
	 */
	public void setMediumPeriod(int period) {
		this.mediumPeriod = period;
	}

	/**
	 * Get the Fast %K period.
	 * 
	 * @return int
	 */
	public int getFastKPeriod() {
		return fastKPeriod;
	}

	/**
	 * Set the Fast %K period.
	 * 
	 * @param period the period to set
	 */
	public void setFastKPeriod(int period) {
		this.fastKPeriod = period;
	}

	/**
	 * Get the Short period.
	 * 
	 * @return int
	 */
	public int getShortPeriod() {
		return shortPeriod;
	}

	/**
	 * Set the Short period.
	 * 
	 * @param period the period to set
	 */
	public void setShortPeriod(int period) {
		this.shortPeriod = period;
	}

	/**
	 * Returns the maType value.
	 * @return int
	 */
	public int getSlowDMaType() {
		return slowDMaType;
	}

	/**
	 * Sets the index of the Slow %D moving average type.
	 * 
	 * @param maType the maType
	 */
	public void setSlowDMaType(int maType) {
		this.slowDMaType = maType;
	}

	/**
	 * Returns the period of the Slow %D moving average.
	 * @return the period
	 */
	public int getSlowDPeriod() {
		return slowDPeriod;
	}

	/**
	 * Sets the period of the Slow %D moving average.
	 * @param period the period
	 */
	public void setSlowDPeriod(int period) {
		this.slowDPeriod = period;
	}

	/**
	 * Returns the maType value.
	 * @return int
	 */
	public int getSlowKMaType() {
		return slowKMaType;
	}

	/**
	 * Sets the index of the Slow %K moving average type.
	 * @param maType the maType
	 */
	public void setSlowKMaType(int maType) {
		this.slowKMaType = maType;
	}

	/**
	 * Returns the period of the Slow %K moving average.
	 * @return the period
	 */
	public int getSlowKPeriod() {
		return slowKPeriod;
	}

	/**
	 * Sets the period of the Slow %K moving average.
	 * @param period the period
	 */
	public void setSlowKPeriod(int period) {
		this.slowKPeriod = period;
	}
}
