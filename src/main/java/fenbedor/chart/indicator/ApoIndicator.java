/*
 * Computes the absolute price oscillator of closing prices with TA-Lib and shows it as one line
 * series. compute builds a fresh TimeSeriesCollection from the output. render applies the colour,
 * computes, registers for refresh and adds the series to the plot, and reset undoes both
 * registrations. The periods and moving-average type are plain fields that a settings panel writes
 * between renders.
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

public class ApoIndicator extends IndicatorSeries {
	
	/**
	 * Defaults, also read by ApoPanel to seed its widgets before any indicator values are shown.
	 */
	public static final Color DEFAULT_COLOR = Color.yellow;
	public static final int DEFAULT_FAST_PERIOD = 3;
	public static final int DEFAULT_SLOW_PERIOD = 10;
	public static final int DEFAULT_MA_TYPE = 0;
	
	private Color color = DEFAULT_COLOR;
	private int fastPeriod = DEFAULT_FAST_PERIOD;
	private int slowPeriod = DEFAULT_SLOW_PERIOD;
	/**
	 * Index into the moving-average combo, turned into a TA-Lib type by maTypeFromIndex at each
	 * call.
	 */
	private int maType = DEFAULT_MA_TYPE;
		
	public ApoIndicator(ChartContext owner, String key, String title) {
		super(owner, "BOTTOM2", key, "line", title);
		init();
	}
	
	@Override
	protected void init() {
		// Lines on, shapes off: one continuous line with no point markers.
		renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00")));
		renderer.setSeriesPaint(0, color);
		renderer.setSeriesStroke(0, new BasicStroke(1.65f));
	}
	
	@Override
	public void compute() {	
		double[] inReal = owner.getData().getCloses();
		int startIdx = 0;
		int endIdx = inReal.length - 1;
		MInteger outBegIdx = new MInteger();
		MInteger outNbElement = new MInteger();
		
		// The output buffer is sized from the closes and the APO lookback for the current periods
		// and MA type, so these must be set before compute runs.
		double[] out = allocateWindow(inReal, owner.getTaLib().apoLookback(fastPeriod, slowPeriod, maTypeFromIndex(maType)));
		// Runs over every close from index 0 to the last; outBegIdx and outNbElement are filled
		// but not read afterwards, so alignment rests on the loop below.
		owner.getTaLib().apo(startIdx, endIdx, inReal, fastPeriod, slowPeriod, maTypeFromIndex(maType), outBegIdx, outNbElement, out);
		
		// to add indicator data to the chart
		if (out != null) {
			TimeSeries ts = new TimeSeries(label, "", "", Minute.class);  
			int j = owner.getData().getTimes().length;
			// Walks out backwards from its last entry while j walks back through the bar times, so
			// the newest value lands on the newest bar: with 10 times and 3 outputs, out[2] goes
			// to times[9], out[1] to times[8] and out[0] to times[7].
			for (int i=out.length; i>0;--i) {
				// Each time is cut to minute precision by formatting and reparsing; TimeSeries.add
				// refuses a second value for a minute already present, so two bars inside one
				// minute make this throw.
				ts.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[j-1])), out[i-1]);
				j--;
			}
			// A new collection replaces dataset, so any holder of the old reference must be given
			// the new one, as update does.
			dataset = new TimeSeriesCollection(ts);
		}
	}
	
	@Override
	public void render() {
		// The colour is applied only here, so a colour picked in the panel appears on the next
		// render, not on update.
		renderer.setSeriesPaint(0, color);
		compute();
		// Registering lets the data side call update later; reset must run before another render,
		// or the indicator is registered and added twice.
		owner.getData().addRefreshable(this);
		// The key and type passed here must match those in reset and update for the plot to find
		// the same series; a null axis is passed.
		owner.getPlot().addSeries(name, label, dataset, null, renderer);
	}
	
	@Override
	public void reset() {
		// Deregisters first so no update is triggered for a series that is about to be removed.
		owner.getData().removeRefreshable(this);
		owner.getPlot().removeSeriesByKey(name, label);
	}
	
	/**
	 * Only valid after render, because the cast needs the dataset from compute. Changed periods
	 * and MA type take effect here.
	 */
	@Override
	public void update() {
		((TimeSeriesCollection)dataset).removeAllSeries();
		compute();
		// Hands over the collection that compute just built; the plot would otherwise still hold
		// the emptied old one.
		owner.getPlot().updateSeries(name, label, dataset);
	}

	/**
	 * @return Returns the color.
	 */
	public Color getColor() {
		return color;
	}
	/**
	 * @param color The color to set.
	 */
	public void setColor(Color color) {
		this.color = color;
	}	
	
	/**
	 * @return Returns the fastPeriod.
	 */
	public int getFastPeriod() {
		return fastPeriod;
	}
	/**
	 * @param fastPeriod The fastPeriod to set.
	 */
	public void setFastPeriod(int fastPeriod) {
		this.fastPeriod = fastPeriod;
	}

	/**
	 * @return Returns the maType.
	 */
	public int getMaType() {
		return maType;
	}
	/**
	 * @param maType The maType to set.
	 */
	public void setMaType(int maType) {
		this.maType = maType;
	}

	/**
	 * @return Returns the slowPeriod.
	 */
	public int getSlowPeriod() {
		return slowPeriod;
	}
	/**
	 * @param slowPeriod The slowPeriod to set.
	 */
	public void setSlowPeriod(int slowPeriod) {
		this.slowPeriod = slowPeriod;
	}
}
