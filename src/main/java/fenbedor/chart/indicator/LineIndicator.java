/*
 * Plots one existing price series of the chart data as a plain line, chosen by a price-field
 * string. render picks the series through compute, registers this object with the data as
 * refreshable and adds the series to the plot under name and label. reset undoes both with the
 * same key. The next compute picks up a new field, but only the next render picks up a new color,
 * because render reapplies it to the renderer.
 */
package fenbedor.chart.indicator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.TimeSeriesCollection;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

/**
 * Line of one price field (open, high, low or close).
 */
public class LineIndicator extends IndicatorSeries {

	public static final Color DEFAULT_COLOR = Color.green.darker();
	public static final String DEFAULT_PRICE_FIELD = "Close";

	private Color color = DEFAULT_COLOR;
	private String priceField = "Close";

	/**
	 *  Creates a new LineIndicator object.
	 */
	public LineIndicator(ChartContext owner, String name,
			String label) {
		super(owner, "MIDDLE", name, "line", label);
		init();
	}

	/**
	 *  Creates a new LineIndicator object.
	 */
	public LineIndicator(ChartContext owner, String name,
			String label, Color color) {
		super(owner, "MIDDLE", name, "line", label);
		this.color = color;
		init();
	}

	@Override
	protected void init() {
		// Lines without shape markers; tooltips show the series name, the time to the minute and
		// the value with two decimals.
		renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"),
				new DecimalFormat("0.00")));
		renderer.setSeriesPaint(0, color);
		renderer.setSeriesStroke(0, new BasicStroke(1.65f));
	}

	/**
	 *  Picks the dataset of the selected price field.
	 */
	@Override
	public void compute() {
		// Matching is exact and case-sensitive, so any other string, for example "close" or
		// "null", falls to the Close series, while a null field throws here.
		if (priceField.equals("High")) {
			dataset = owner.getData().getHighSeries();
		} else if (priceField.equals("Low")) {
			dataset = owner.getData().getLowSeries();
		} else if (priceField.equals("Open")) {
			dataset = owner.getData().getOpenSeries();
		} else {
			// Default: Close
			dataset = owner.getData().getCloseSeries();
		}
	}

	@Override
	public void render() {
		renderer.setSeriesPaint(0, color);
		// compute must run before addSeries, because it sets the dataset the plot receives.
		compute();
		owner.getData().addRefreshable(this);
		owner.getPlot().addSeries(this.name, this.label, this.dataset, null, renderer);
	}

	@Override
	public void reset() {
		owner.getData().removeRefreshable(this);
		owner.getPlot().removeSeriesByKey(this.name, this.label);
	}

	@Override
	public void update() {
		((TimeSeriesCollection) this.dataset).removeAllSeries();
		compute();
		owner.getPlot().updateSeries(this.name, this.label, this.dataset);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getPriceField() {
		return priceField;
	}

	public void setPriceField(String priceField) {
		this.priceField = priceField;
	}
}
