/*
 * Builds a candlestick price chart stacked with three other plots that share one date axis, and
 * routes datasets to those plots by position name. The constructor runs createChart, which creates
 * the axes, renderers and four MultiDatasetPlot subplots, adds them to a CombinedDomainXYPlot and
 * wraps the chart in a CrosshairChartPanel. addSeries, removeSeriesByKey and updateSeries pick one
 * subplot from the position string, while hasSeries searches all four. configureTimeline later
 * swaps the segmented timeline on the shared date axis, so it needs createChart to have set
 * dateAxis first.
 */
package fenbedor.chart.core;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartTheme;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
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

/**
 * Builds the stock chart and manages its sub plots
 */
public class StockChart implements PlotManager {

    // positions
    public static final String POSITION_MIDDLE  = "MIDDLE";
	/**
	 * The routing methods compare against literal strings equal to these values rather than the
	 * constants themselves, so editing a value here does not change routing.
	 */
	public static final String POSITION_TOP  = "TOP";
	public static final String POSITION_BOTTOM  = "BOTTOM";
	public static final String POSITION_BOTTOM2  = "BOTTOM2";

	// format strings
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("ddMMyyyy HHmm");
	/**
	 * DATE_FORMAT and DATE_TIME_FORMAT share the ddMMyyyy prefix, so configureTimeline can append
	 * a time such as " 0901" to a formatted day and parse the result back to milliseconds.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("ddMMyyyy");
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HHmm");
	/**
	 * Pattern E gives the weekday abbreviation in the default locale; configureTimeline
	 * upper-cases it and compares with FRI, SAT and SUN, which match only where that locale yields
	 * English abbreviations.
	 */
	public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("E");

	// test
	private String testMarker = "testing345";

    // plot/axis container
    protected MultiDatasetPlot middlePlot;
    protected MultiDatasetPlot topPlot;
    protected MultiDatasetPlot bottomPlot;
    protected MultiDatasetPlot bottom2Plot;
    /**
     * Parent of the four subplots; getPlot returns this rather than any single subplot.
     */
    protected CombinedDomainXYPlot combinedPlot;
    protected JFreeChart chart = null;
    protected ChartPanel chartPanel;
    /**
     * One DateAxis instance is the domain axis of every subplot and of the combined plot, so a
     * timeline set on it applies to all four at once.
     */
    protected DateAxis dateAxis;
    protected NumberAxis priceAxis;
    protected NumberAxis topAxis;
    protected NumberAxis volumeAxis;
    protected NumberAxis bottom2Axis;
    /**
     * Replaced by configureTimeline; getTimeline returns whichever timeline was set last.
     */
    protected SegmentedTimeline timeline;
    protected CandlestickRenderer candlestickRenderer;
    /**
     * Shared by the top and second bottom plots, so a paint or tooltip change on it shows in both.
     */
    protected XYLineAndShapeRenderer lineRenderer;
    protected XYBarRenderer barRenderer;
    protected ChartData dataHost;

    public StockChart(ChartData dataHost) {
    	this.dataHost = dataHost;
    	// createChart fills every plot, axis and renderer field, so the routing methods work only
    	// after it has returned.
    	chartPanel = new CrosshairChartPanel(createChart());
    }
   
    @Override
    public void addSeries(String position, String key, XYDataset dataset, ValueAxis axis, XYItemRenderer renderer) {
    	// Names match exactly and case-sensitively; a null position throws NullPointerException,
    	// and any unmatched name, BOTTOM included, goes to the bottom plot.
    	if(position.equals("MIDDLE")) {
    		middlePlot.addDataset(key, dataset, axis, renderer);
    	}
    	else if(position.equals("TOP")) {
    		topPlot.addDataset(key, dataset, axis, renderer);
    	}
    	else if(position.equals("BOTTOM2")) {
    		bottom2Plot.addDataset(key, dataset, axis, renderer);
    	}
    	else {
    		bottomPlot.addDataset(key, dataset, axis, renderer);
    	}
    }
    
    public XYPlot getPlot() {
    	return combinedPlot;
    }

    public SegmentedTimeline getTimeline() {
    	return timeline;
    }
 
    public XYPlot getMiddlePlot() {
    	return middlePlot;
    }
        
    @Override
    public void removeSeriesByKey(String position, String key) {
    	// Routed like addSeries, and only the chosen plot is asked, so the position must be the
    	// one the key was added under.
    	if(position.equals("MIDDLE")) {
    		middlePlot.removeDataset(key);
    	}
    	else if(position.equals("TOP")) {
    		topPlot.removeDataset(key);
    	}
    	else if(position.equals("BOTTOM2")) {
    		bottom2Plot.removeDataset(key);
    	}
    	else {
    		bottomPlot.removeDataset(key);
    	}
    }
    
    @Override
    public void updateSeries(String position, String key, XYDataset dataset) {
    	// Routed like addSeries, so an update must give the position used when the key was added.
    	if(position.equals("MIDDLE")) {
    		middlePlot.replaceDataset(key, dataset);
    	}
    	else if(position.equals("TOP")) {
    		topPlot.replaceDataset(key, dataset);
    	}
    	else if(position.equals("BOTTOM2")) {
    		bottom2Plot.replaceDataset(key, dataset);
    	}
    	else {
    		bottomPlot.replaceDataset(key, dataset);
    	}
    }
    
    @Override
    public boolean hasSeries(String key) {
    	// Checks middle, top, bottom and second bottom in that order and stops at the first hit,
    	// so it ignores position and cannot tell which plot holds the key.
    	return middlePlot.hasDataset(key) || topPlot.hasDataset(key) || bottomPlot.hasDataset(key) || bottom2Plot.hasDataset(key);
    }
            
    public ChartPanel getChartPanel() {
    	return chartPanel;
    }


    // --- CHART BUILDING METHODS  --------------------------------------------------------

    /**
     * Creates a 15 minute timeline over weekdays with 28 included and 68 excluded segments per day.
     */
    protected static SegmentedTimeline createBaseTimeline() {
        // 28 included plus 68 excluded 15-minute segments make a 96-segment cycle of exactly 24
        // hours; 28 segments keep 7 hours of each day.
        SegmentedTimeline timeline = new SegmentedTimeline(
                SegmentedTimeline.MINUTE_SEGMENT_SIZE * 15, 28, 68
        );
        // Shifting the start by 36 segments, 9 hours, places the kept window at 09:00 to 16:00
        // from the Monday firstMondayAfter1900 returns; the Monday-to-Friday base then drops
        // weekends.
        timeline.setStartTime(SegmentedTimeline.firstMondayAfter1900() + 36 * timeline.getSegmentSize());
        timeline.setBaseTimeline(SegmentedTimeline.newMondayThroughFridayTimeline());
        return timeline;
    }

    /**
     * Creates a 15 minute timeline with 14 included and 82 excluded segments on top of the base timeline.
     */
    protected static SegmentedTimeline createTradingTimeline() {
        // 14 included plus 82 excluded again total 96 segments; with the same 36-segment start
        // this keeps 3.5 hours, 09:00 to 12:30, on top of the base timeline's weekday hours.
        SegmentedTimeline timeline = new SegmentedTimeline(
                SegmentedTimeline.MINUTE_SEGMENT_SIZE * 15,
                14, 82
        );
        timeline.setStartTime(SegmentedTimeline.firstMondayAfter1900() + 36 * timeline.getSegmentSize());
        timeline.setBaseTimeline(createBaseTimeline());
        return timeline;
    }

    /**
     * Creates a 15 minute timeline with 10 included and 86 excluded segments,
     * starting 54 segments into the day, on top of the trading timeline.
     */
    protected static SegmentedTimeline createSessionTimeline() {
        SegmentedTimeline timeline = new SegmentedTimeline(
                SegmentedTimeline.MINUTE_SEGMENT_SIZE * 15,
                10, 86
        );
        // 10 included plus 86 excluded is a 96-segment cycle; starting 54 segments, 13.5 hours, in
        // keeps 2.5 hours, 13:30 to 16:00, layered over the trading timeline.
        timeline.setStartTime(SegmentedTimeline.firstMondayAfter1900() + 54 * timeline.getSegmentSize());
        timeline.setBaseTimeline(createTradingTimeline());
        return timeline;
    }
    
    /**
     * Type 0 builds an intraday timeline for the span from start to end in milliseconds; any other
     * type returns to plain weekdays with a date-only label format. Both branches replace the
     * timeline field and install it on the shared date axis.
     */
    protected void configureTimeline(int type, long start, long end) {
        if(type==0) {
	        timeline = createBaseTimeline();
	        try {
		        // Adds the base timeline's excluded segments between start and end, the weekends,
		        // as exceptions of this timeline.
		        timeline.addBaseTimelineExclusions(start, end);
		        Calendar cal = Calendar.getInstance();
		        cal.setTimeInMillis(start);
		        // Steps one calendar day at a time from start while the instant stays at or before
		        // end; because each step keeps start's time of day, a start later in the day than
		        // end leaves out the final day.
		        while (cal.getTimeInMillis() <= end) {
		        	String day = DATE_FORMAT.format(cal.getTime());
		        	String dow = DAY_FORMAT.format(cal.getTime()).toUpperCase();
		        	
		            // Every day loses 09:01 to 09:24; times are parsed in the default time zone.
		            timeline.addException(DATE_TIME_FORMAT.parse(day+" 0901").getTime(), DATE_TIME_FORMAT.parse(day+" 0924").getTime());
		            // Friday loses 11:31 to 13:59 and other weekdays 12:01 to 13:28, while
		            // Saturday and Sunday are added whole as exceptions of the base timeline.
		            if (dow.equals("FRI")) {
		                timeline.addException(DATE_TIME_FORMAT.parse(day+" 1131").getTime(), DATE_TIME_FORMAT.parse(day+" 1359").getTime());
		            } else if (!dow.equals("SUN") && !dow.equals("SAT")) {
		                timeline.addException(DATE_TIME_FORMAT.parse(day+" 1201").getTime(), DATE_TIME_FORMAT.parse(day+" 1328").getTime());
		            } else {
		                timeline.addBaseTimelineException(DATE_FORMAT.parse(day).getTime());
		            }
		            
		            cal.add(Calendar.DATE, 1);
		        }
	        } catch (Exception e) {
	        	// A parse or timeline error ends the loop and is only printed; exceptions added
	        	// before it stay and the timeline is still installed below.
	        	e.printStackTrace();
	        }
	        dateAxis.setTimeline(timeline);
	        dateAxis.setDateFormatOverride(new SimpleDateFormat("dd-MMM-yy HH:mm"));
        } else {
        	// Returns to the same weekday timeline and date-only format that createChart starts
        	// with.
        	timeline = SegmentedTimeline.newMondayThroughFridayTimeline();
        	dateAxis.setTimeline(timeline);
        	dateAxis.setDateFormatOverride(new SimpleDateFormat("dd-MM-yyyy"));
        }
    }

    /**
     * Creates a chart.
     * @return a chart
     */
    protected JFreeChart createChart() {

    	// create domain (time) axis
		dateAxis = new DateAxis("");
        // The daily format and weekday timeline set here hold until configureTimeline replaces
        // them.
        dateAxis.setDateFormatOverride(new SimpleDateFormat("dd-MM-yyyy"));
        dateAxis.setVerticalTickLabels(true);
        dateAxis.setAxisLinePaint(Color.white);
        timeline = SegmentedTimeline.newMondayThroughFridayTimeline();
        dateAxis.setTimeline(timeline);

    	// create range (number) axis
    	priceAxis = new NumberAxis("");
    	// Prices are not stretched down to zero, so candles use the full height, whereas the
    	// volume axis below is made to include zero.
    	priceAxis.setAutoRangeIncludesZero(false);
    	topAxis = new NumberAxis("");
    	volumeAxis = new NumberAxis("");
    	bottom2Axis = new NumberAxis("");

    	// renderers
    	candlestickRenderer = new CandlestickRenderer(4.0);
    	// Keeps volume bars out of the candle plot; the bottom plot has its own volume axis.
    	candlestickRenderer.setDrawVolume(false);
        lineRenderer = new XYLineAndShapeRenderer(true, false);
        // Tooltips read the series name, then the date as d-MMM-yyyy and the value with two
        // decimals.
        lineRenderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy"), new DecimalFormat("0.00")));
        // Series 0 drawn with this shared renderer is blue in both the top and second bottom
        // plots.
        lineRenderer.setSeriesPaint(0, Color.blue);
        barRenderer = new XYBarRenderer();
        barRenderer.setDrawBarOutline(true);

        // create subplots
    	middlePlot = new MultiDatasetPlot(POSITION_MIDDLE, null, dateAxis, priceAxis, candlestickRenderer);
    	topPlot = new MultiDatasetPlot(POSITION_TOP, null, dateAxis, topAxis, lineRenderer);
    	bottomPlot = new MultiDatasetPlot(POSITION_BOTTOM, null, dateAxis, volumeAxis, barRenderer);
    	bottom2Plot = new MultiDatasetPlot(POSITION_BOTTOM2, null, dateAxis, bottom2Axis, lineRenderer);

    	// create parent plot...
        combinedPlot = new CombinedDomainXYPlot(dateAxis);
        // Weights 55, 15, 15 and 30 give the price plot the largest share of the height. All four
        // subplots are stacked.
        combinedPlot.add(middlePlot, 55);
        // Out of a total weight of 115, the price plot gets about 48% of the height, the top and
        // bottom plots about 13% each and the second bottom plot about 26%.
        combinedPlot.add(topPlot, 15);
        combinedPlot.add(bottomPlot, 15);
        combinedPlot.add(bottom2Plot, 30);
        combinedPlot.setGap(1);

        // apply styles to sub plots
        middlePlot.setDomainGridlinesVisible(false);
        middlePlot.setRangeGridlinesVisible(true);
        topPlot.setDomainGridlinesVisible(false);
        topPlot.setRangeGridlinesVisible(true);
        bottom2Plot.setDomainGridlinesVisible(false);
        bottom2Plot.setRangeGridlinesVisible(true);
        // Zero stays on the volume axis so bar heights are comparable from a common base.
        volumeAxis.setAutoRangeIncludesZero(true);
        volumeAxis.setLabel("in millions");
        priceAxis.setLabel("price");
        // Alpha 0.95 lets overlapping series show slightly through; the top plot keeps its
        // default.
        middlePlot.setForegroundAlpha(0.95f);
        bottomPlot.setForegroundAlpha(0.95f);
        bottom2Plot.setForegroundAlpha(0.95f);

        // create chart
        chart = new JFreeChart("",
            JFreeChart.DEFAULT_TITLE_FONT, combinedPlot, true
        );

        // enable cross hairs
        middlePlot.setDomainCrosshairVisible(true);
        // Locking on data snaps both crosshair lines to the nearest data item rather than the
        // mouse position, in each of the four subplots.
        middlePlot.setRangeCrosshairVisible(true);
        middlePlot.setRangeCrosshairLockedOnData(true);
        middlePlot.setDomainCrosshairLockedOnData(true);
        topPlot.setDomainCrosshairVisible(true);
        topPlot.setRangeCrosshairVisible(true);
        topPlot.setRangeCrosshairLockedOnData(true);
        topPlot.setDomainCrosshairLockedOnData(true);
        bottomPlot.setDomainCrosshairVisible(true);
        bottomPlot.setRangeCrosshairVisible(true);
        bottomPlot.setRangeCrosshairLockedOnData(true);
        bottomPlot.setDomainCrosshairLockedOnData(true);
        bottom2Plot.setDomainCrosshairVisible(true);
        bottom2Plot.setRangeCrosshairVisible(true);
        bottom2Plot.setRangeCrosshairLockedOnData(true);
        bottom2Plot.setDomainCrosshairLockedOnData(true);

        // set the theme
        ChartTheme darkTheme = StandardChartTheme.createDarknessTheme();
        // Applied last, once the chart holds the combined plot, so the theme reaches the subplots,
        // axes and renderers set up above.
        darkTheme.apply(chart);
        return chart;
    }
}
