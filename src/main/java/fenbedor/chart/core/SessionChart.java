/*
 * Builds an intraday chart with a session timeline: 15-minute segments from 09:00 to 16:00 on
 * weekdays, plus per-day exceptions from 07:00 to 08:59 and a midday range starting at 11:31.
 * createChart calls applySessions for today's 09:00 to 15:15 before building the renderers and
 * plots, and applySessions can be called again with another range to rebuild the timeline. As with
 * the PlotManager methods, every series goes into the single price plot by series key.
 */
package fenbedor.chart.core;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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

public class SessionChart implements PlotManager {
	public static final String DEFAULT_PLOT_KEY = "MIDDLE";
	/**
	 * Formatting a day with DATE_FORMAT and appending a clock time such as 0700 gives text that
	 * this format parses back to that moment in the default time zone.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"ddMMyyyy HHmm");
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"ddMMyyyy");
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"HHmm");
	/**
	 * E gives the abbreviated weekday in the default locale; applySessions upper-cases it and
	 * compares it with FRI.
	 */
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

	public SessionChart() {
		chartPanel = new ChartPanel(createChart());
	}

	public SessionChart(ChartData dataSource) {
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

	/**
	 * Add XYDataset
	 * 
	 * @param plotKey
	 * @param seriesKey
	 */
	@Override
	public void addSeries(String plotKey, String seriesKey, XYDataset dataSet,
			ValueAxis axis, XYItemRenderer renderer) {
		// plotKey is ignored; the dataset goes into the price plot under seriesKey with its own
		// axis and renderer.
		pricePlot.addDataset(seriesKey, dataSet, axis, renderer);
	}

	@Override
	public void removeSeriesByKey(String plotKey, String seriesKey) {
		pricePlot.removeDataset(seriesKey);
	}

	@Override
	public void updateSeries(String plotKey, String seriesKey, XYDataset dataSet) {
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
	 * Get the XYPlot
	 */
	public XYPlot getPricePlot() {
		return pricePlot;
	}

	/**
	 * 900000 ms makes 15-minute segments; 28 shown then 68 hidden is a 24-hour cycle of 7 visible
	 * hours, and the start offset of 36 segments, 9 hours, places that window at 09:00 to 16:00 on
	 * Monday-to-Friday days.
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

	/**
	 * applySessions replaces this object, so a timeline fetched earlier no longer matches the axis
	 * after a later call.
	 */
	public SegmentedTimeline getTimeline() {
		return timeline;
	}	
	
	/**
	 * Each call starts from a fresh timeline, so exceptions from an earlier range do not carry
	 * over; dateAxis must already exist because the timeline is installed on it at the end.
	 */
	public void applySessions(long start, long end) {
		timeline = createTimeline();
		try {
			// apply the base timeline's weekend exclusions
			timeline.addBaseTimelineExclusions(start, end);
			Calendar calendar = Calendar.getInstance();
			// set start date  
			calendar.setTimeInMillis(start);
			// iterate through to end date
			while (calendar.getTimeInMillis() <= end) {
				String strDate = DATE_FORMAT.format(calendar.getTime());
				// abbreviated weekday name
				String day = WEEKDAY_FORMAT.format(calendar.getTime())
						.toUpperCase();
				// add week day exceptions
				timeline.addException(						
						DATE_TIME_FORMAT.parse(strDate
								+ " 0700").getTime(), DATE_TIME_FORMAT.parse(strDate
										+ " 0859").getTime());
				// Friday's midday exception runs to 13:30, other days' to 13:28; the match holds
				// only where the default locale abbreviates Friday as Fri.
				if (day.equals("FRI")) {
					timeline.addException(						
							DATE_TIME_FORMAT.parse(strDate
									+ " 1131").getTime(), DATE_TIME_FORMAT.parse(strDate
											+ " 1330").getTime());					
				} else {
					timeline.addException(						
							DATE_TIME_FORMAT.parse(strDate
									+ " 1131").getTime(), DATE_TIME_FORMAT.parse(strDate
											+ " 1328").getTime());
				}
				calendar.add(Calendar.DATE, 1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		dateAxis.setTimeline(timeline);
		// Set here as well as in createChart, so any later call also leaves clock-time labels on
		// the axis.
		dateAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm:ss"));
		dateAxis.setAxisLinePaint(Color.white);
	}

	/**
	 * Creates the JFreeChart
	 */
	protected org.jfree.chart.JFreeChart createChart() {
		// dateAxis has to exist before applySessions runs below, because that method installs its
		// timeline on it.
		dateAxis = new org.jfree.chart.axis.DateAxis("");
		dateAxis.setLabel("");
		dateAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm:ss"));
		try {
			// Both bounds fall on today in the default time zone: the date part comes from
			// DATE_FORMAT and the clock part is appended before parsing.
			applySessions(DATE_TIME_FORMAT.parse(
					DATE_FORMAT.format(new Date())
							+ " 0900").getTime(), DATE_TIME_FORMAT.parse(
					DATE_FORMAT
							.format(new Date())
							+ " 1515").getTime());
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		rangeAxis = new org.jfree.chart.axis.NumberAxis("value");
		rangeAxis.setAutoRangeIncludesZero(false);
		candlestickRenderer = new CandlestickRenderer(4.0);
		candlestickRenderer.setDrawVolume(false);
		lineRenderer = new XYLineAndShapeRenderer(true, false);
		lineRenderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator(
				StandardXYToolTipGenerator.DEFAULT_TOOL_TIP_FORMAT,				
				new SimpleDateFormat("d-MMM-yyyy"), new DecimalFormat("0.00")));
		lineRenderer.setSeriesPaint(0, Color.blue);

		barRenderer = new XYBarRenderer();
		// The price plot shares dateAxis, so the session timeline decides which times take up
		// horizontal space.
		pricePlot = new MultiDatasetPlot(DEFAULT_PLOT_KEY, null, dateAxis,
				rangeAxis, candlestickRenderer);
		combinedPlot = new CombinedDomainXYPlot(dateAxis);
		combinedPlot.add(pricePlot, 100);
		combinedPlot.setGap(1.0);

		pricePlot.setDomainGridlinesVisible(false);
		pricePlot.setRangeGridlinesVisible(true);

		rangeAxis.setLabel("");
		
		pricePlot.setForegroundAlpha(0.95f);
		// The final false leaves the legend off.
		chart = new org.jfree.chart.JFreeChart("", org.jfree.chart.JFreeChart.DEFAULT_TITLE_FONT,
				combinedPlot, false);

		pricePlot.setDomainCrosshairVisible(true);
		pricePlot.setRangeCrosshairVisible(true);

		pricePlot.setRangeCrosshairLockedOnData(true);
		pricePlot.setDomainCrosshairLockedOnData(true);
		
		// The theme takes the finished chart, so it is applied once the combined and price plots
		// are in place.
		org.jfree.chart.StandardChartTheme.createDarknessTheme().apply(chart);
		return chart;
	}
}
