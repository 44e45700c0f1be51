/*
 * Computes the stochastic RSI of closing prices with TA-Lib and shows it as two line series, a
 * solid %K and a dashed %D. The inherited dataset and renderer carry %K; dDataset and dRenderer
 * carry %D. compute rebuilds both collections, and render colours them, computes, registers for
 * refresh and adds both series. reset removes both. The two series share the indicator's name as
 * key and are told apart by the -K and -D suffixes on the label.
 */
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

public class StochRsiIndicator extends IndicatorSeries {
	/**
	 * Defaults, also read by StochRsiPanel to seed its widgets.
	 */
	public static final Color DEFAULT_K_COLOR 		= Color.blue;
	public static final int DEFAULT_PERIOD 			= 3;
	public static final int DEFAULT_FAST_K_PERIOD	= 5;
	public static final int DEFAULT_FAST_D_PERIOD	= 3;
	public static final int DEFAULT_MA_TYPE			= 0;
	public static final Color DEFAULT_D_COLOR 		= Color.white;
	
	private Color kColor = DEFAULT_K_COLOR;
	private int period = DEFAULT_PERIOD;
	private int fastKPeriod = DEFAULT_FAST_K_PERIOD;
	private Color dColor = DEFAULT_D_COLOR;
	private int fastDPeriod = DEFAULT_FAST_D_PERIOD;
	/**
	 * Combo index, turned into the TA-Lib moving-average type for %D by maTypeFromIndex at each
	 * call.
	 */
	private int maType = DEFAULT_MA_TYPE;
	
	/**
	 * %D's data and renderer, replaced or built alongside the inherited %K pair.
	 */
	protected XYDataset dDataset;
	protected XYItemRenderer dRenderer;
	
	public StochRsiIndicator(ChartContext owner, String key, String title) {
		super(owner, "TOP", key, "line", title);
		init();
	}
	
	/**
	 * Sets every parameter at once; init runs after the fields are assigned so both renderers
	 * start with the given colours.
	 */
	public StochRsiIndicator(ChartContext owner, String key, String title, 
				int period, int fastKPeriod, int fastDPeriod, int maType, Color kColor, Color dColor) {
		super(owner, "TOP", key, "line", title);
		this.period = period;
		this.fastKPeriod = fastKPeriod;
		this.fastDPeriod = fastDPeriod;
		this.maType = maType;
		this.kColor = kColor;
		this.dColor = dColor;
		init();
	}

	@Override
	protected void init() {
		renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00")));
		renderer.setSeriesPaint(0, kColor);
		renderer.setSeriesStroke(0, new BasicStroke(1.65f));
		
		// Same tooltip format as %K, so hovering either line reads the same way.
		dRenderer = new XYLineAndShapeRenderer(true, false);
		dRenderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00")));
		dRenderer.setSeriesPaint(0, dColor);
		// Thinner than %K, with round caps and joins, dashed 3 units on and 3 off, so %D can be
		// told from %K even in similar colours.
		dRenderer.setSeriesStroke(0, new BasicStroke(
				1.0f, 
				BasicStroke.CAP_ROUND, 
				BasicStroke.JOIN_ROUND, 
				1.0f, 
				new float[] {3.0f, 3.0f}, 
				0.0f
		));		
	}
	
	@Override
	public void compute() {	
		double[] inReal = owner.getData().getCloses();
		int startIdx = 0;
		int endIdx = inReal.length - 1;
		MInteger outBegIdx = new MInteger();
		MInteger outNbElement = new MInteger();
		
		// Both buffers are sized by the same call with the same arguments, so %K and %D are laid
		// against the same trailing bars.
		double[] outK = allocateWindow(inReal, owner.getTaLib().stochRsiLookback(period, fastKPeriod, fastDPeriod, maTypeFromIndex(maType)));
		double[] outD = allocateWindow(inReal, owner.getTaLib().stochRsiLookback(period, fastKPeriod, fastDPeriod, maTypeFromIndex(maType)));
		// One TA-Lib call fills both outputs from the closes; outBegIdx and outNbElement are not
		// read afterwards.
		owner.getTaLib().stochRsi(startIdx, endIdx, inReal, period, fastKPeriod, fastDPeriod, maTypeFromIndex(maType), outBegIdx, outNbElement, outK, outD);
				
		// to add indicator data to the chart
		if (outK != null) {
			TimeSeries ts = new TimeSeries(label+"-K", "", "", Minute.class);  
			int j = owner.getData().getTimes().length;
			// Right-aligns %K to the bars: with 10 times and 4 outputs, outK[3] goes to times[9]
			// and outK[0] to times[6]. Each time is cut to the minute, and TimeSeries.add throws
			// if two bars share a minute.
			for (int i=outK.length; i>0;--i) {
				ts.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[j-1])), outK[i-1]);
				j--;
			}
			dataset = new TimeSeriesCollection(ts);
		}
		
		// %D gets the same backward walk, so its last value also sits on the last bar.
		if (outD != null) {
			TimeSeries ts = new TimeSeries(label+"-D", "", "", Minute.class);  
			int j = owner.getData().getTimes().length;
			for(int i=outD.length; i>0;--i) {
				ts.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[j-1])), outD[i-1]);
				j--;
			}
			dDataset = new TimeSeriesCollection(ts);			
		}
	}
	
	@Override
	public void render() {
		// Both colours are applied only here, which is why update does not pick up colour changes.
		renderer.setSeriesPaint(0, kColor);
		dRenderer.setSeriesPaint(0, dColor);		
		compute();
		// Registered once for both series; reset deregisters once.
		owner.getData().addRefreshable(this);
		// Both series are added under the same name; the -K and -D types must stay in step with
		// reset and update.
		owner.getPlot().addSeries(name, label+"-K", dataset, null, renderer);
		owner.getPlot().addSeries(name, label+"-D", dDataset, null, dRenderer);
	}
	
	@Override
	public void reset() {
		// Deregisters before removing so no update runs against removed series.
		owner.getData().removeRefreshable(this);
		owner.getPlot().removeSeriesByKey(name, label+"-K");
		owner.getPlot().removeSeriesByKey(name, label+"-D");
	}
	
	/**
	 * Only valid after render, because the casts need the datasets that compute built. Changed
	 * periods take effect here; colours do not.
	 */
	@Override
	public void update() {
		((TimeSeriesCollection)dataset).removeAllSeries();
		((TimeSeriesCollection)dDataset).removeAllSeries();
		compute();
		// Both new collections from compute must be handed over, since compute replaced both
		// references.
		owner.getPlot().updateSeries(name, label+"-K", dataset);
		owner.getPlot().updateSeries(name, label+"-D", dDataset);
	}

	/**
	 * @return Returns the color.
	 */
	public Color getKColor() {
		return kColor;
	}
	/**
	 * @param color The color to set.
	 */
	public void setKColor(Color color) {
		this.kColor = color;
	}

	/**
	 * @return Returns the color.
	 */
	public Color getDColor() {
		return dColor;
	}
	/**
	 * @param color The color to set.
	 */
	public void setDColor(Color color) {
		this.dColor = color;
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
	 * @return Returns the fastPeriod.
	 */
	public int getFastDPeriod() {
		return fastDPeriod;
	}
	/**
	 * @param fastPeriod The fastPeriod to set.
	 */
	public void setFastDPeriod(int fastPeriod) {
		this.fastDPeriod = fastPeriod;
	}

	/**
	 * @return Returns the fastPeriod.
	 */
	public int getFastKPeriod() {
		return fastKPeriod;
	}
	/**
	 * @param fastPeriod The fastPeriod to set.
	 */
	public void setFastKPeriod(int fastPeriod) {
		this.fastKPeriod = fastPeriod;
	}

	/**
	 * @return Returns the period.
	 */
	public int getPeriod() {
		return period;
	}
	/**
	 * @param period The period to set.
	 */
	public void setPeriod(int period) {
		this.period = period;
	}	
}
