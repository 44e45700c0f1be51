package fenbedor.chart.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.jfree.data.time.Minute;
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

/**
 * A container data object to be passed to all the chart objects.
 */
public class CandleDataset implements ChartData, SeriesConsumer {
	// The source vector of converted candlestick data
	protected Vector records = new Vector(50, 10);

	// Keep references to other objects interested in data updates
	protected Vector listeners = new Vector(10, 5);

	// JFreeCharts' series data for plotting
	protected OHLCDataset ohlcDataset = new DefaultHighLowDataset("Series", new Date[] {}, new double[] {}, new double[] {}, new double[] {}, new double[] {}, new double[] {});

	/**
	 * The per-price series start as empty collections, so the getters return a dataset rather than
	 * null before the first consume call.
	 */
	protected IntervalXYDataset volumeSeries = new TimeSeriesCollection();
	protected IntervalXYDataset openSeries = new TimeSeriesCollection();
	protected IntervalXYDataset highSeries = new TimeSeriesCollection();
	protected IntervalXYDataset lowSeries = new TimeSeriesCollection();
	protected IntervalXYDataset closeSeries = new TimeSeriesCollection();

	// Arrays for the raw data
	protected Date[] dates = new Date[records.size()];
	/**
	 * These initializers read records, so records must stay declared and initialized above them.
	 * Until consume runs, every array has length zero.
	 */
	protected double[] highs = new double[records.size()];
	protected double[] lows = new double[records.size()];
	protected double[] opens = new double[records.size()];
	protected double[] closes = new double[records.size()];
	protected double[] volumes = new double[records.size()];

	// Container for the raw data so all chart objects
	// can access the data in the same way
	protected Object[] dataArray = new Object[5];

	// The IndicatorRegistry the data belongs to.
	protected IndicatorRegistry owner;

	// Constructor
	//
	public CandleDataset(IndicatorRegistry iregistry) {
		// Only one registry is kept, and addPlot needs it. A null registry makes addPlot throw
		// NullPointerException.
		owner = iregistry;
	}

	// Sets the indicator registry the data belongs to
	//
	@Override
	public void addListener(IndicatorRegistry iregistry) {
		// This replaces the single registry reference rather than adding to a list.
		owner = iregistry;
	}

	// Asks the indicator registry to attach an indicator plot to this data
	//
	@Override
	public void addPlot(String classname, String region, String shape, String label, boolean showRegion, ChartControl owner) {
		// The parameter owner shadows the field. The field (this.owner) is the registry, and the
		// parameter is the chart control passed through unchanged.
		this.owner.attachIndicator(classname, region, shape, label, showRegion, this, owner);
	}

	// Replaces current candlestick data with the data passed as a parameter
	// and notifies the listeners
	//
	@Override
	public void consume(Vector data) {
		// Keep the current state so a failed update can be undone
		Vector oldRecords = records;
		Date[] oldDates = dates;
		double[] oldHighs = highs, oldLows = lows, oldOpens = opens, oldCloses = closes, oldVolumes = volumes;
		Object[] oldBars = dataArray.clone();
		OHLCDataset oldOhlc = ohlcDataset;
		IntervalXYDataset oldVolumeSeries = volumeSeries, oldOpenSeries = openSeries, oldHighSeries = highSeries;
		IntervalXYDataset oldLowSeries = lowSeries, oldCloseSeries = closeSeries;

		// Assign the new data to our local buffer
		records = data;

		// Each call allocates fresh arrays, so arrays returned earlier by the getters keep the old
		// values. Dates must match "yyyy-MM-dd HH:mm", e.g. a four-digit year, two-digit month and
		// day, then 24-hour hours and minutes.
		try {
			// Assign populate the raw data arrays
			dates = new Date[records.size()];
			highs = new double[records.size()];
			lows = new double[records.size()];
			opens = new double[records.size()];
			closes = new double[records.size()];
			volumes = new double[records.size()];

			// Iterate over the data vector
			for (int lp = 0; lp < records.size(); lp++) {
				// Get the candlestick object
				QuoteRecord candle = (QuoteRecord) records.elementAt(lp);

				// Get the date
				Date d = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(candle.getDate());

				// Update array fields
				dates[lp] = d;
				// A null field makes parseDouble throw NullPointerException, and non-numeric text
				// throws NumberFormatException. Either one abandons the rest of the update.
				highs[lp] = Double.parseDouble(candle.getHigh());
				lows[lp] = Double.parseDouble(candle.getLow());
				opens[lp] = Double.parseDouble(candle.getOpen());
				closes[lp] = Double.parseDouble(candle.getClose());
				volumes[lp] = Double.parseDouble(candle.getVolume());
			}

			// Populate the data container array
			dataArray[0] = opens;
			// Consumers index dataArray by position: 0 open, 1 high, 2 low, 3 close, 4 volume.
			dataArray[1] = highs;
			dataArray[2] = lows;
			dataArray[3] = closes;
			dataArray[4] = volumes;

			// Rebuild the OHLCDataset with the new data
			ohlcDataset = buildOhlcDataset();
			// The volume series is scaled to millions, e.g. 2,500,000 becomes 2.5. The OHLC
			// dataset keeps the raw volumes.
			volumeSeries = buildVolumeDataset();

			// Rebuild the series datasets
			openSeries = buildOpenDataset();
			// Each builder rethrows its failure, and the catch below puts every series back.
			highSeries = buildHighDataset();
			lowSeries = buildLowDataset();
			closeSeries = buildCloseDataset();

		} catch (Exception e) {
			// A failure is printed, the previous data is put back and the listeners are not
			// notified.
			e.printStackTrace();
			records = oldRecords;
			dates = oldDates;
			highs = oldHighs;
			lows = oldLows;
			opens = oldOpens;
			closes = oldCloses;
			volumes = oldVolumes;
			System.arraycopy(oldBars, 0, dataArray, 0, oldBars.length);
			ohlcDataset = oldOhlc;
			volumeSeries = oldVolumeSeries;
			openSeries = oldOpenSeries;
			highSeries = oldHighSeries;
			lowSeries = oldLowSeries;
			closeSeries = oldCloseSeries;
			return;
		}

		// Notify other objects that the data has been changed
		notifyListeners();
	}

	// Methods to return internal data
	//
	@Override
	public Date[] getTimes() {
		// The getters return the live arrays, not copies. Writing into them changes what every
		// other reader sees until the next consume.
		return dates;
	}

	@Override
	public XYDataset getPriceSeries() {
		return ohlcDataset;
	}

	@Override
	public XYDataset getVolumeSeries() {
		return volumeSeries;
	}

	@Override
	public XYDataset getOpenSeries() {
		return openSeries;
	}

	@Override
	public XYDataset getHighSeries() {
		return highSeries;
	}

	@Override
	public XYDataset getLowSeries() {
		return lowSeries;
	}

	@Override
	public XYDataset getCloseSeries() {
		return closeSeries;
	}

	@Override
	public Object[] getBars() {
		return dataArray;
	}

	@Override
	public double[] getVolumes() {
		return volumes;
	}

	@Override
	public double[] getOpens() {
		return opens;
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

	// Builds the OHLC dataset used by the plotter
	//
	protected OHLCDataset buildOhlcDataset() {
		// DefaultHighLowDataset takes high, low, open, close, which is a different order from
		// dataArray.
		return new DefaultHighLowDataset("OHLC", dates, highs, lows, opens, closes, volumes);
	}

	protected IntervalXYDataset buildVolumeDataset() {
		TimeSeries volumeSeries;

		// JFreeChart's TimeSeries.add throws SeriesException for a minute already in the series.
		// Two records in the same minute therefore abort this series.
		try {
			// Create the time series data
			volumeSeries = new TimeSeries("volume", "", "", Minute.class);

			// Populate the series with the new data
			for (int lp = 0; lp < records.size(); lp++) {
				// Get and item of quote
				QuoteRecord item = (QuoteRecord) records.elementAt(lp);

				// Create a date object
				Date d = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(item.getDate());

				// Add value to series data
				volumeSeries.add(Minute.parseMinute(item.getDate()), Double.parseDouble(item.getVolume()) / 1000000.0D);
			}

			// Create a dataset collection from the series data
			return new TimeSeriesCollection(volumeSeries);
		} catch (Throwable t) {
			// This rethrows checked exceptions such as ParseException without declaring them. The
			// throw keyword tells the compiler the method ends here.
			throw sneakyThrow(t);
		}
	}

	// Builds a series dataset as an array of double precision for the series
	//
	protected IntervalXYDataset buildOpenDataset() {
		TimeSeries openSeries;

		try {
			// Create the time series data
			openSeries = new TimeSeries("open price", "", "", Minute.class);

			// Populate the series with the new data
			for (int lp = 0; lp < records.size(); lp++) {
				// Get and item of quote
				QuoteRecord item = (QuoteRecord) records.elementAt(lp);

				// Create a date object
				Date d = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(item.getDate());

				// Add value to series data
				openSeries.add(Minute.parseMinute(item.getDate()), Double.parseDouble(item.getOpen()));
			}

			// Create a dataset collection from the series data
			return new TimeSeriesCollection(openSeries);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Builds a series dataset as an array of double precision for the series
	//
	protected IntervalXYDataset buildHighDataset() {
		TimeSeries highSeries;

		try {
			// Create the time series data
			highSeries = new TimeSeries("high price", "", "", Minute.class);

			// Populate the series with the new data
			for (int lp = 0; lp < records.size(); lp++) {
				// Get and item of quote
				QuoteRecord item = (QuoteRecord) records.elementAt(lp);

				// Create a date object
				Date d = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(item.getDate());

				// Add value to series data
				highSeries.add(Minute.parseMinute(item.getDate()), Double.parseDouble(item.getHigh()));
			}

			// Create a dataset collection from the series data
			return new TimeSeriesCollection(highSeries);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Builds a series dataset as an array of double precision
	//
	protected IntervalXYDataset buildLowDataset() {
		TimeSeries lowSeries;

		try {
			// Create the time series data
			lowSeries = new TimeSeries("low price", "", "", Minute.class);

			// Populate the series with the new data
			for (int lp = 0; lp < records.size(); lp++) {
				// Get and item of quote
				QuoteRecord item = (QuoteRecord) records.elementAt(lp);

				// Create a date object
				Date d = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(item.getDate());

				// Add value to series data
				lowSeries.add(Minute.parseMinute(item.getDate()), Double.parseDouble(item.getLow()));
			}

			// Create a dataset collection from the series data
			return new TimeSeriesCollection(lowSeries);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Builds a series dataset as an array of double precision
	//
	protected IntervalXYDataset buildCloseDataset() {
		TimeSeries closeSeries;

		try {
			// Create the time series data
			closeSeries = new TimeSeries("closing price", "", "", Minute.class);

			// Populate the series with the new data
			for (int lp = 0; lp < records.size(); lp++) {
				// Get and item of quote
				QuoteRecord item = (QuoteRecord) records.elementAt(lp);

				// Create a date object
				Date d = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(item.getDate());

				// Add value to series data
				closeSeries.add(Minute.parseMinute(item.getDate()), Double.parseDouble(item.getClose()));
			}

			// Create a dataset collection from the series data
			return new TimeSeriesCollection(closeSeries);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Add a listener to the list that receives updates about updated candlestick data
	//
	@Override
	public void addRefreshable(Refreshable newListener) {
		// Duplicates are allowed, so a listener added twice is updated twice. remove drops only
		// the first occurrence.
		listeners.add(newListener);
	}

	// Remove a listener from the list that receives updates about updated candlestick data
	//
	@Override
	public void removeRefreshable(Refreshable oldListener) {
		listeners.remove(oldListener);
	}

	// Notify all the listeners in the list
	//
	@SuppressWarnings("unchecked")
	public void notifyListeners() {
		// The size is re-read on every pass, and a listener that removes itself inside update()
		// shifts its successor into its slot.
		for (int lp = 0; lp < listeners.size(); lp++) {
			Refreshable x = (Refreshable) listeners.get(lp);
			x.update();
		}
	}

	// Rethrows the given throwable unchanged, without declaring it
	//
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable propagates unchanged. The return type
		// only lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
