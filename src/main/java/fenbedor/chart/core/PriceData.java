/*
 * Turns a Vector of quote records into parallel arrays and JFreeChart datasets that indicators and
 * plots read. consume parses every bar into fresh date, open, high, low, close and volume arrays,
 * then rebuilds an OHLC dataset and one time series per field. Only when all of that succeeds are
 * the Refreshable listeners told to update; otherwise the catch puts the saved state back. The
 * getters hand out whatever the last successful consume produced, and addPlot passes this object
 * to the indicator registry as the series source.
 */
package fenbedor.chart.core;

import java.text.SimpleDateFormat;
import java.util.Vector;

import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.DefaultHighLowDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.xy.XYDataset;

import fenbedor.chart.api.ChartControl;
import fenbedor.chart.api.ChartData;
import fenbedor.chart.api.IndicatorRegistry;
import fenbedor.chart.api.Refreshable;
import fenbedor.chart.api.SeriesConsumer;
import fenbedor.chart.quote.QuoteRecord;

public class PriceData implements ChartData, SeriesConsumer {
	/**
	 * Quote records from the last consume; starts empty with capacity 50, growing by 10.
	 */
	private Vector bars = new Vector(50, 10);
	/**
	 * Refreshable objects, updated in insertion order after each successful consume.
	 */
	private Vector listeners = new Vector(10, 5);

	/**
	 * An empty dataset, so getPriceSeries returns a usable object before any data arrives.
	 */
	protected OHLCDataset ohlcDataset = new DefaultHighLowDataset("Series",
			new java.util.Date[0], new double[0], new double[0], new double[0],
			new double[0], new double[0]);
	protected IntervalXYDataset volumeDataset = new TimeSeriesCollection();
	
	/**
	 * individual bars
	 */
	protected IntervalXYDataset openDataset = new TimeSeriesCollection();
	protected IntervalXYDataset highDataset = new TimeSeriesCollection();
	protected IntervalXYDataset lowDataset = new TimeSeriesCollection();
	protected IntervalXYDataset closeDataset = new TimeSeriesCollection();
	
	// data buffers
	protected java.util.Date[] dates = new java.util.Date[bars.size()];
	protected double[] highs = new double[bars.size()];
	protected double[] lows = new double[bars.size()];
	protected double[] opens = new double[bars.size()];
	protected double[] closes = new double[bars.size()];
	protected double[] volumes = new double[bars.size()];
	/**
	 * Slots 0 to 4 hold the opens, highs, lows, closes and volumes arrays, all null until the
	 * first successful consume; getBars returns this same array object.
	 */
	protected Object[] series = new Object[5];

	/**
	 * indicator loader
	 */
	protected IndicatorRegistry loader;
	
	/**
	 * PriceData ctor
	 * 
	 * @param loader
	 */
	public PriceData(IndicatorRegistry loader) {		
		this.loader = loader;		
	}
	
	/**
	 * Set the indicator registry
	 */
	@Override
	public void addListener(IndicatorRegistry loader) {
		// Only replaces the registry that addPlot delegates to; the Refreshable list is not
		// touched.
		this.loader = loader;
	}

	/**
	 * Add indicator reference to Plot manager
	 */
	@Override
	public void addPlot(String plotKey, String dsKey, String divKey, String subDiv, boolean newPlot, ChartControl control) {
		// A registry must already be set, through the constructor or addListener; this object is
		// handed over as the data consumer for the indicator.
		loader.attachIndicator(plotKey, dsKey, divKey, subDiv, newPlot, this, control);		
	}
	/**
	 * Client data consumer
	 */
	@Override
	public void consume(Vector sourceBars) {	
		// Previous state, restored if this update fails part way.
		Vector oldBars = this.bars;
		java.util.Date[] oldDates = dates;
		double[] oldHighs = highs;
		double[] oldLows = lows;
		double[] oldOpens = opens;
		double[] oldCloses = closes;
		double[] oldVolumes = volumes;
		// series is the one field written in place rather than replaced, so its slots must be
		// copied; for the other fields, keeping the old references is enough.
		Object[] oldSeries = series.clone();
		OHLCDataset oldOhlc = ohlcDataset;
		IntervalXYDataset oldVolume = volumeDataset;
		IntervalXYDataset oldOpen = openDataset;
		IntervalXYDataset oldHigh = highDataset;
		IntervalXYDataset oldLow = lowDataset;
		// The caller's Vector itself is kept, and the dataset builders below read it again.
		this.bars = sourceBars;
	    try {	    
	    	// The arrays are replaced before parsing. If a bar fails, the catch below restores
	    	// the previous arrays and datasets.
	    	dates = new java.util.Date[bars.size()];
	    	highs = new double[bars.size()];
	    	lows = new double[bars.size()];
	    	opens = new double[bars.size()];
	    	closes = new double[bars.size()];
	    	volumes = new double[bars.size()];
	    	
	    	for (int i = 0; i < bars.size(); i++) {
	    		QuoteRecord bar = (QuoteRecord)bars.elementAt(i);
	    		// Dates must be yyyy-MM-dd; an unparseable date, a non-numeric price or an element
	    		// that is not a QuoteRecord throws here, and the catch undoes the update.
	    		java.util.Date dt =  new SimpleDateFormat("yyyy-MM-dd").parse(bar.getDate());
				this.dates[i] = dt;
				this.highs[i] = Double.parseDouble(bar.getHigh());
				this.lows[i] = Double.parseDouble(bar.getLow());
				this.opens[i] = Double.parseDouble(bar.getOpen());
				this.closes[i] = Double.parseDouble(bar.getClose());
				this.volumes[i] = Double.parseDouble(bar.getVolume());				
	    	}		    		    
	        series[0] = opens;
	        series[1] = highs;
	        series[2] = lows;
	        series[3] = closes;
	        series[4] = volumes;
	        
	        // OHLC is rebuilt first. If a later builder throws, for example on two bars with the
	        // same date, the catch below restores every dataset.
	        ohlcDataset = createOhlcDataset();
		    // Each builder reads bars again instead of the arrays just filled, so every date and
		    // number is parsed a second time.
		    volumeDataset = createVolumeDataset();
		    
		    openDataset = createOpenDataset();
		    highDataset = createHighDataset();
		    lowDataset = createLowDataset();
		    closeDataset = createCloseDataset();		    
	    }
	    catch (Exception ex) {
	       // A failed update is discarded: the previous state is restored and listeners are not
	       // notified.
	       this.bars = oldBars;
	       dates = oldDates;
	       highs = oldHighs;
	       lows = oldLows;
	       opens = oldOpens;
	       closes = oldCloses;
	       volumes = oldVolumes;
	       // The old slots are copied back into the same array, so code that kept the getBars()
	       // reference sees them again.
	       System.arraycopy(oldSeries, 0, series, 0, series.length);
	       ohlcDataset = oldOhlc;
	       volumeDataset = oldVolume;
	       openDataset = oldOpen;
	       highDataset = oldHigh;
	       lowDataset = oldLow;
	       return;
	    }    	    
	    // Reached only when every builder succeeded; listeners must fetch the datasets again,
	    // since consume replaced the dataset objects rather than changing the old ones.
	    notifyListeners();
	}
	
	 /**
     * times (Date)
     */
    @Override
    public java.util.Date[] getTimes() {
    	// Returns the array field itself; a later consume installs a new array, so it should be
    	// read again after each update.
    	return dates;
    }
	/**
	 * OHLC dataset
	 */
	@Override
	public XYDataset getPriceSeries() {
		return ohlcDataset;
	}
	
	/**
	 * Volume dataset
	 */
	@Override
	public XYDataset getVolumeSeries() {
		return volumeDataset;
	}	
	
	/*
	 * Get the open series
	 */
	@Override
	public XYDataset getOpenSeries() {
		return openDataset;
	}
	
	/*
	 * Get the high series
	 */
	@Override
	public XYDataset getHighSeries() {
		return highDataset;
	}
	
	/*
	 * Get the low series
	 */
	@Override
	public XYDataset getLowSeries() {
		return lowDataset;
	}
	
	/*
	 * Get the close series
	 */
	@Override
	public XYDataset getCloseSeries() {
		return closeDataset;
	}
	
	/**
	 * series
	 */
	@Override
	public Object[] getBars() {
		return series;
	}
	
	@Override
	public double[] getOpens() {
		return opens;
	}
	
	@Override
	public double[] getVolumes() {
		return volumes;
	}
	@Override
	public double[] getHighs() {
		return highs;
	}
	@Override
	public double[] getLows() {
		return lows;
	}
	@Override
	public double[] getCloses() {
		return closes;
	}	
	
	protected OHLCDataset createOhlcDataset() {    
       // The library constructor takes highs before lows and opens, the order passed here; every
       // array holds one bar per index.
       return new DefaultHighLowDataset("OHLC", dates, highs, lows, opens, closes, volumes);      
    }

	/**
	 * volume in millions
	 */
	protected IntervalXYDataset createVolumeDataset() {		     
		try {
			TimeSeries ts = new TimeSeries("volume");
			for (int i = 0; i< bars.size(); i++) {
				QuoteRecord bar = (QuoteRecord)bars.elementAt(i);
				java.util.Date dt =  (new SimpleDateFormat("yyyy-MM-dd")).parse(bar.getDate());
				// Volume is divided by one million, so 2500000 becomes 2.5; each bar is keyed by
				// its Day, and a second bar on the same day makes TimeSeries.add throw.
				ts.add(new Day(dt), Double.parseDouble(bar.getVolume()) / 1000000);				
			}
			return new TimeSeriesCollection(ts);
		} catch (Throwable ex) {
			// ParseException is checked, so sneakyThrow rethrows it unwrapped and consume catches
			// the original exception.
			throw sneakyThrow(ex);
		}
	}
	
	/**
	 * open price
	 */
	protected IntervalXYDataset createOpenDataset() {	   
		try {
			TimeSeries ts = new TimeSeries("open price");
			for (int i = 0; i< bars.size(); i++) {
				QuoteRecord bar = (QuoteRecord)bars.elementAt(i);
				java.util.Date dt =  (new SimpleDateFormat("yyyy-MM-dd")).parse(bar.getDate());
				// Same loop as the volume builder, minus the scaling: open prices are stored as
				// parsed.
				ts.add(new Day(dt), Double.parseDouble(bar.getOpen()));				
			}
			return new TimeSeriesCollection(ts);
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}
	
	/**
	 * high price
	 */
	protected IntervalXYDataset createHighDataset() {	   
		try {
			TimeSeries ts = new TimeSeries("high price");
			for (int i = 0; i< bars.size(); i++) {
				QuoteRecord bar = (QuoteRecord)bars.elementAt(i);
				java.util.Date dt =  (new SimpleDateFormat("yyyy-MM-dd")).parse(bar.getDate());
				ts.add(new Day(dt), Double.parseDouble(bar.getHigh()));				
			}
			return new TimeSeriesCollection(ts);
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * low price
	 */
	protected IntervalXYDataset createLowDataset() {	   
		try {
			TimeSeries ts = new TimeSeries("low price");
			for (int i = 0; i< bars.size(); i++) {
				QuoteRecord bar = (QuoteRecord)bars.elementAt(i);
				java.util.Date dt =  (new SimpleDateFormat("yyyy-MM-dd")).parse(bar.getDate());
				ts.add(new Day(dt), Double.parseDouble(bar.getLow()));				
			}
			return new TimeSeriesCollection(ts);
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}
	
	/**
	 * close price
	 */
	protected IntervalXYDataset createCloseDataset() {	   
		try {
			// Only the field read and the series name differ from the other price builders.
			TimeSeries ts = new TimeSeries("closing price");
			for (int i = 0; i< bars.size(); i++) {
				QuoteRecord bar = (QuoteRecord)bars.elementAt(i);
				java.util.Date dt =  (new SimpleDateFormat("yyyy-MM-dd")).parse(bar.getDate());
				ts.add(new Day(dt), Double.parseDouble(bar.getClose()));				
			}
			return new TimeSeriesCollection(ts);
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}
	
	/**
	 * Add listener
	 */
	@Override
	public void addRefreshable(Refreshable listener) {
		// Vector.add accepts the same listener twice, and that listener is then updated twice on
		// each consume.
		listeners.add(listener);		
	}

	/**
	 * Remove listener
	 */	
	@Override
	public void removeRefreshable(Refreshable listener) {
		// Removes only the first entry that is equal to the listener.
		listeners.remove(listener);
	}
	
	/**
	 * Notify listeners
	 */
	public void notifyListeners() {
		// The size is read again on every pass, so a listener added during an update is also
		// called in the same round.
		for(int i = 0; i < listeners.size(); i++) {
			((Refreshable)listeners.get(i)).update();
		}
	}	
	
	/**
	 * Rethrows the given exception unchanged without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call sites and the cast is erased at run time,
		// so the original throwable leaves unchanged; the return type only lets callers write
		// throw sneakyThrow(ex).
		throw (T) thrown;
	}
}
