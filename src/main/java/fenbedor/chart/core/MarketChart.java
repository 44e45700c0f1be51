/*
 * Builds a daily price chart: a candlestick price plot on a weekday-only date axis, placed in a
 * combined plot whose subplots share that axis, and shown in a ChartPanel. Each constructor runs
 * createChart, which fills the axis, renderer and plot fields before the panel is made, so the
 * getters return them once construction ends. The PlotManager methods route every series into the
 * single price plot by series key, whatever plot key is passed.
 */
package fenbedor.chart.core;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.SegmentedTimeline;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

import fenbedor.chart.api.ChartData;
import fenbedor.chart.api.PlotManager;

public class MarketChart implements PlotManager {
	/**
	 * Key the single price plot is created with; no PlotManager method here reads the plot key it
	 * is given.
	 */
	public static final String DEFAULT_PLOT_KEY = "MIDDLE";
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"ddMMyyyy HHmm");
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"ddMMyyyy");
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"HHmm");
	public static final SimpleDateFormat WEEKDAY_FORMAT = new SimpleDateFormat(
			"E");

	protected MultiDatasetPlot pricePlot;
	protected CombinedDomainXYPlot combinedPlot;
	protected JFreeChart chart = null;
	protected ChartPanel chartPanel;

	// axes
	protected org.jfree.chart.axis.DateAxis dateAxis;
	protected org.jfree.chart.axis.NumberAxis rangeAxis;
	protected SegmentedTimeline timeline;

	// renderers
	protected CandlestickRenderer candlestickRenderer;
	protected XYLineAndShapeRenderer lineRenderer;
	protected XYBarRenderer barRenderer;

	// data source
	protected ChartData dataSource;
	
	public MarketChart() {
		chartPanel = new ChartPanel(createChart());
	}

	public MarketChart(ChartData dataSource) {
		this.dataSource = dataSource;
		chartPanel = new ChartPanel(createChart());
	}

	/**
	 * @return the dateAxis
	 */
	public org.jfree.chart.axis.DateAxis getDateAxis() {
		return dateAxis;
	}

	/**
	 * @return the rangeAxis
	 */
	public org.jfree.chart.axis.NumberAxis getRangeAxis() {
		return rangeAxis;
	}

	public XYPlot getPricePlot() {
		return pricePlot;
	}

	/**
	 * Add XYDataset
	 * 
	 * @param plotKey
	 * @param seriesKey
	 */
	@Override
	public void addSeries(String plotKey, String seriesKey, XYDataset dataSet,
			ValueAxis axis, XYItemRenderer renderer) {
		// plotKey is ignored: the dataset is stored in the price plot under seriesKey, together
		// with the axis and renderer passed for it.
		pricePlot.addDataset(seriesKey, dataSet, axis, renderer);
	}

	@Override
	public void removeSeriesByKey(String plotKey, String seriesKey) {
		pricePlot.removeDataset(seriesKey);
	}

	@Override
	public void updateSeries(String plotKey, String seriesKey, XYDataset dataSet) {
		// Swaps in a new dataset under an existing seriesKey in the price plot; plotKey plays no
		// part here either.
		this.pricePlot.replaceDataset(seriesKey, dataSet);
	}
	
	@Override
	public boolean hasSeries(String seriesKey) {
		return pricePlot.hasDataset(seriesKey);
	}
	
	/**
	 * Get the ChartPanel
	 */
	public ChartPanel getChartPanel() {
		return chartPanel;
	}

	/**
	 * Get the XYPlot
	 */
	public XYPlot getCombinedPlot() {
		return combinedPlot;
	}

	/**
	 * Segments are 900000 ms, or 15 minutes; 28 shown then 68 hidden makes a 96-segment, 24-hour
	 * cycle with 7 visible hours. A start 36 segments (9 hours) after the first Monday after 1900
	 * puts that window at 09:00 to 16:00, and the Monday-to-Friday base timeline drops weekends as
	 * well.
	 */
	protected static SegmentedTimeline createTimeline() {
		 SegmentedTimeline timeline = new SegmentedTimeline(
	            900000L,
	            28, 68);
	        timeline.setStartTime
	             ((SegmentedTimeline.firstMondayAfter1900() 
	               + 36 * timeline.getSegmentSize()));
	        timeline.setBaseTimeline(SegmentedTimeline.newMondayThroughFridayTimeline());
	       return timeline;
	}
	
	public SegmentedTimeline getTimeline() {
		return timeline;
	}

	/**
	 * Creates the JFreeChart
	 */
	protected org.jfree.chart.JFreeChart createChart() {
		// The price plot and the combined plot below both take this one axis instance, so it has
		// to exist first.
		dateAxis = new org.jfree.chart.axis.DateAxis("");
		dateAxis.setLabel("");
		dateAxis.setDateFormatOverride(new SimpleDateFormat("dd-MM-yyyy"));
		
		// Only Saturdays and Sundays are hidden, so daily bars sit side by side without weekend
		// gaps.
		timeline = SegmentedTimeline.newMondayThroughFridayTimeline();
		dateAxis.setTimeline(timeline);
		dateAxis.setDateFormatOverride(new SimpleDateFormat("dd-MM-yyyy"));
		
		rangeAxis = new org.jfree.chart.axis.NumberAxis("value");
		// With zero not forced into the range, prices between 95 and 105 fill the axis instead of
		// being squashed against a scale that starts at 0.
		rangeAxis.setAutoRangeIncludesZero(false);
		candlestickRenderer = new CandlestickRenderer(4.0);
		// Candles are drawn 4.0 units wide, and no volume bars are drawn inside them.
		candlestickRenderer.setDrawVolume(false);
		lineRenderer = new XYLineAndShapeRenderer(true, false);
		lineRenderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator(
				StandardXYToolTipGenerator.DEFAULT_TOOL_TIP_FORMAT,				
				new SimpleDateFormat("d-MMM-yyyy"), new DecimalFormat("0.00")));
		lineRenderer.setSeriesPaint(0, Color.blue);

		barRenderer = new XYBarRenderer();
		// The price plot starts with no dataset; its content comes in later through addSeries.
		pricePlot = new MultiDatasetPlot(DEFAULT_PLOT_KEY, null, dateAxis,
				rangeAxis, candlestickRenderer);
		combinedPlot = new CombinedDomainXYPlot(dateAxis);
		// The weight of 100 only matters relative to other subplots; on its own the price plot
		// takes the full height.
		combinedPlot.add(pricePlot, 100);
		combinedPlot.setGap(1.0);

		pricePlot.setDomainGridlinesVisible(false);
		pricePlot.setRangeGridlinesVisible(true);

		rangeAxis.setLabel("");
		
		pricePlot.setForegroundAlpha(0.95f);
		// The final true turns the legend on.
		chart = new org.jfree.chart.JFreeChart("", org.jfree.chart.JFreeChart.DEFAULT_TITLE_FONT,
				combinedPlot, true);

		pricePlot.setDomainCrosshairVisible(true);
		pricePlot.setRangeCrosshairVisible(true);

		// Crosshairs snap to the nearest data point instead of following the mouse freely.
		pricePlot.setRangeCrosshairLockedOnData(true);
		pricePlot.setDomainCrosshairLockedOnData(true);
		
		// The theme takes the finished chart, so it is applied last, once every plot and axis is
		// in place.
		org.jfree.chart.StandardChartTheme.createDarknessTheme().apply(chart);
		return chart;
	}
}
