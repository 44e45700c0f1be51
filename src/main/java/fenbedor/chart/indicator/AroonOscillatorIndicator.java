/*
 * render applies the colour, computes, registers for refreshes and adds one series keyed by label.
 * update clears the old collection, recomputes and passes the new dataset to the plot, and reset
 * unregisters and removes the series. Values come from the owner's TA library and are placed on
 * minute-keyed times counted back from the last bar.
 */
package fenbedor.chart.indicator;

import com.tictactec.ta.lib.MInteger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

/**
 * Plots the Aroon oscillator as one line in the "TOP" area. It is recomputed from the high and low
 * arrays on every compute.
 */
public class AroonOscillatorIndicator extends IndicatorSeries {
	public static final Color DEFAULT_COLOR = Color.white;
	public static final int DEFAULT_PERIOD = 14;

	private Color color = DEFAULT_COLOR;
	private int period = DEFAULT_PERIOD;

	public AroonOscillatorIndicator(ChartContext owner, String title, String getIndicatorName) {
		super(owner, "TOP", title, "line", getIndicatorName);
		init();
	}

	@Override
	protected void init() {
		// Lines without shapes; the tooltip shows the key, the date to the minute and the value to
		// two decimals.
		XYToolTipGenerator ttg = new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00"));

		renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setBaseToolTipGenerator(ttg);
		renderer.setSeriesPaint(0, color);
		renderer.setSeriesStroke(0, new BasicStroke(1.65f));
	}


	@Override
	public void compute() {
		// Closes only set endIdx and the output size; the oscillator itself reads highs and lows.
		double[] closePrice = owner.getData().getCloses();

		int startIdx = 0;
		int endIdx = closePrice.length - 1;
		MInteger begIdx = new MInteger();
		MInteger nbElement = new MInteger();
        double[] high = owner.getData().getHighs();
        double[] low = owner.getData().getLows();


        // Sized from the oscillator's own lookback for the current period, so a period change
        // takes effect on the next compute.
        double[] aroonOsc = allocateWindow(closePrice, owner.getTaLib().aroonOscLookback(period));


		// begIdx and nbElement are filled but unused; every slot of aroonOsc is plotted.
		owner.getTaLib().aroonOsc(startIdx, endIdx, high, low, period, begIdx, nbElement, aroonOsc);
		if (aroonOsc != null) {
			TimeSeries series = new TimeSeries(this.label, "", "", Minute.class);
			// With 50 times and 36 values, aroonOsc[35] lands on times[49] and aroonOsc[0] on
			// times[14]; more values than times would push dateIndex - 1 below zero.
			int dateIndex = owner.getData().getTimes().length;
			// walk backwards so the last value lines up with the last date
			for (int i = aroonOsc.length; i > 0; i--) {
				// Seconds are dropped by the minute format, so two bar times in one minute
				// collide, and TimeSeries.add rejects the duplicate period.
				series.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[dateIndex - 1])), aroonOsc[i - 1]);
				dateIndex--;
			}
			this.dataset = new TimeSeriesCollection(series);
		}
	}

	@Override
	public void render() {
		// setColor only stores the field, so the paint is refreshed here before drawing.
		renderer.setSeriesPaint(0, color);

		compute();

		// Registration lets the data source call update; reset removes it again.
		owner.getData().addRefreshable(this);
		owner.getPlot().addSeries(name, label, dataset, null, renderer);
	}

	@Override
	public void reset() {
		owner.getData().removeRefreshable(this);
		owner.getPlot().removeSeriesByKey(name, label);
	}

	@Override
	public void update() {
		((TimeSeriesCollection) this.dataset).removeAllSeries();

		// compute assigns a new collection, which updateSeries then hands to the plot in place of
		// the cleared one.
		compute();

		owner.getPlot().updateSeries(name, label, dataset);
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
}
