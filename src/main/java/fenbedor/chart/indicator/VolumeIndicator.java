/*
 * Shows the data's volume series as cyan bars with no TA-Lib step. compute just takes the volume
 * dataset from the chart data. render, reset and update add, remove and replace it on the plot,
 * registering and deregistering for refresh like the other indicators.
 */
package fenbedor.chart.indicator;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYBarRenderer;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

public class VolumeIndicator extends IndicatorSeries {
	public VolumeIndicator(ChartContext owner, String key, String title) {
		super(owner, "BOTTOM", key, "bar", title);
		init();
	}
	
	@Override
	protected void init() {
		// A margin of 0.0 makes each bar take the full width of its interval.
		renderer = new XYBarRenderer(0.0);
		renderer.setSeriesPaint(0, Color.cyan);
		((XYBarRenderer)renderer).setDrawBarOutline(true);
		((XYBarRenderer)renderer).setSeriesOutlinePaint(0, Color.cyan.darker());
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00")));
	}
	
	@Override
	public void compute() {
		// No copy is made here; the plot shows the dataset reference the chart data returns.
		dataset = owner.getData().getVolumeSeries();
	}
	
	@Override
	public void render() {
		compute();
		// Registers so the data side can call update; reset removes the registration.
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
		// Fetches the volume series again, in case the data side now returns a different dataset.
		compute();
		owner.getPlot().updateSeries(name, label, dataset);
	}
}
