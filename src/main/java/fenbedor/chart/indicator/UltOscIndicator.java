/*
 * Computes the ultimate oscillator from highs, lows and closes with TA-Lib and shows it as one
 * line series. compute builds a fresh TimeSeriesCollection aligned to the newest bars. render
 * colours, computes, registers for refresh and adds the series, and reset undoes both. The three
 * periods and the colour are fields that UltOscPanel writes between renders, or that the second
 * constructor sets at once.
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

public class UltOscIndicator extends IndicatorSeries {
	
	/**
	 * Defaults, also used by UltOscPanel to seed its widgets.
	 */
	public static final Color DEFAULT_COLOR = Color.orange;
	public static final int DEFAULT_SHORT_PERIOD = 7;
	public static final int DEFAULT_MEDIUM_PERIOD = 14;
	public static final int DEFAULT_LONG_PERIOD = 28;
	
	private Color color = DEFAULT_COLOR;
	private int shortPeriod = DEFAULT_SHORT_PERIOD;
	private int mediumPeriod = DEFAULT_MEDIUM_PERIOD;
	private int longPeriod = DEFAULT_LONG_PERIOD;
	
	public UltOscIndicator(ChartContext owner, String key, String title) {
		super(owner, "TOP", key, "line", title);
		init();
	}
	
	/**
	 * Sets periods and colour before init, so the renderer starts with the given colour.
	 */
	public UltOscIndicator(ChartContext owner, String key, String title, int shortPeriod, 
				int mediumPeriod, int longPeriod, Color color) {
		super(owner, "TOP", key, "line", title);
		this.shortPeriod = shortPeriod;
		this.mediumPeriod = mediumPeriod;
		this.longPeriod = longPeriod;
		this.color = color;
		init();
	}

	@Override
	protected void init() {
		// Lines on, shapes off: a plain line without point markers.
		renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00")));
		renderer.setSeriesPaint(0, color);
		renderer.setSeriesStroke(0, new BasicStroke(1.65f));
	}
	
	@Override
	public void compute() {
		// The closes only set endIdx and size the buffer here; the oscillator itself reads the
		// high, low and close arrays below.
		double[] inReal = owner.getData().getCloses();
		int startIdx = 0;
		int endIdx = inReal.length - 1;
		MInteger outBegIdx = new MInteger();
		MInteger outNbElement = new MInteger();
		
		double[] high = owner.getData().getHighs();
		double[] low = owner.getData().getLows();
		double[] close = owner.getData().getCloses();
		
		// The buffer size depends on the closes and the lookback for all three periods, so the
		// periods must be set before compute.
		double[] out = allocateWindow(inReal, owner.getTaLib().ultOscLookback(shortPeriod, mediumPeriod, longPeriod));
		// One TA-Lib pass over every bar; outBegIdx and outNbElement are not read afterwards.
		owner.getTaLib().ultOsc(startIdx, endIdx, high, low, close, shortPeriod, mediumPeriod, longPeriod, outBegIdx, outNbElement, out);
		
		// to add indicator data to the chart
		if (out != null) {
			TimeSeries ts = new TimeSeries(label, "", "", Minute.class);  
			int j = owner.getData().getTimes().length;
			// Right-aligns the output: with 10 times and 2 outputs, out[1] goes to times[9] and
			// out[0] to times[8]. Times are cut to the minute, and TimeSeries.add throws if two
			// bars fall in one minute.
			for (int i=out.length; i>0;--i) {
				ts.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[j-1])), out[i-1]);
				j--;
			}
			// Replaces the reference, so update must pass the new collection to the plot.
			dataset = new TimeSeriesCollection(ts);
		}
	}
	
	@Override
	public void render() {
		// The colour is applied only here, so colour edits wait for the next render.
		renderer.setSeriesPaint(0, color);
		compute();
		// Lets the data side call update later; reset takes it out again.
		owner.getData().addRefreshable(this);
		owner.getPlot().addSeries(name, label, dataset, null, renderer);
	}
	
	@Override
	public void reset() {
		// Deregisters before removing, so no update reaches a removed series.
		owner.getData().removeRefreshable(this);
		owner.getPlot().removeSeriesByKey(name, label);
	}
	
	/**
	 * Only valid after render, because the cast needs the dataset from compute. Changed periods
	 * take effect here; the colour does not.
	 */
	@Override
	public void update() {
		((TimeSeriesCollection)dataset).removeAllSeries();
		compute();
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
	 * @return Returns the longPeriod.
	 */
	public int getLongPeriod() {
		return longPeriod;
	}
	/**
	 * @param longPeriod The longPeriod to set.
	 */
	public void setLongPeriod(int longPeriod) {
		this.longPeriod = longPeriod;
	}

	/**
	 * @return Returns the mediumPeriod.
	 */
	public int getMediumPeriod() {
		return mediumPeriod;
	}
	/**
	 * @param mediumPeriod The mediumPeriod to set.
	 */
	public void setMediumPeriod(int mediumPeriod) {
		this.mediumPeriod = mediumPeriod;
	}

	/**
	 * @return Returns the shortPeriod.
	 */
	public int getShortPeriod() {
		return shortPeriod;
	}
	/**
	 * @param shortPeriod The shortPeriod to set.
	 */
	public void setShortPeriod(int shortPeriod) {
		this.shortPeriod = shortPeriod;
	}
}
