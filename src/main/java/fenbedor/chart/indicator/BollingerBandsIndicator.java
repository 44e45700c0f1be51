/*
 * Computes Bollinger Bands from one price array through the chart's TA-Lib instance and plots them
 * as two datasets. The first holds the upper band as series 0 and the lower band as series 1 and
 * is drawn by renderer; the second holds only the middle band and is drawn by middleRenderer. init
 * must run before render, because render only repaints the renderers that init builds. render
 * computes, registers the indicator for data refreshes and adds both series; update recomputes and
 * hands the new datasets to the plot under the same keys, and reset removes them.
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

public class BollingerBandsIndicator extends IndicatorSeries {
    public static final Color DEFAULT_COLOR = Color.yellow;
    public static final int DEFAULT_PERIOD = 14;
    public static final double DEFAULT_DEVIATION_UP = 2.0;
    public static final double DEFAULT_DEVIATION_DOWN = 2.0;

    /**
     * Index that compute passes through maTypeFromIndex before it reaches bbands and
     * bbandsLookback.
     */
    public static final int DEFAULT_MA_TYPE = 0;
    /**
     * Name of the price array that compute fetches through priceSeries.
     */
    public static final String DEFAULT_INPUT = "Close";
    private Color color = DEFAULT_COLOR;
    private int period = DEFAULT_PERIOD;
    private double deviationUp = DEFAULT_DEVIATION_UP;
    private double deviationDown = DEFAULT_DEVIATION_DOWN;
    private int maType = DEFAULT_MA_TYPE;
    private String input = DEFAULT_INPUT;
    /**
     * Holds only the middle band; each compute replaces it with a new collection.
     */
    protected XYDataset middleDataset;
    protected XYItemRenderer middleRenderer;

    protected XYDataset lowerDataset;
    protected XYItemRenderer lowerRenderer;

    public BollingerBandsIndicator(ChartContext owner, String id, String label) {
        super(owner, "MIDDLE", id, "line", label);
        this.init();
    }

    /**
     * The deviation arguments are ints widened to double, so a fractional multiplier such as 1.5
     * can only be set afterwards through setDeviationUp or setDeviationDown. init runs last so
     * that it picks up the given color.
     */
    public BollingerBandsIndicator(ChartContext owner, String id, String label, int period, int deviationUp, int deviationDown, int maType, Color color) {
        super(owner, "MIDDLE", id, "line", label);
        this.period = period;
        this.deviationUp = (double) deviationUp;
        this.deviationDown = (double) deviationDown;
        this.maType = maType;
        this.color = color;
        this.init();
    }

    @Override
    protected void init() {
        // Draws lines without shape markers; series 0 and 1 of this renderer are the upper and
        // lower bands of dataset.
        this.renderer = new XYLineAndShapeRenderer(true, false);
        // The tooltip shows the series key, x and y; here x is formatted as a date only, without
        // the time that the middle band's tooltip shows.
        this.renderer
                .setBaseToolTipGenerator(new StandardXYToolTipGenerator(
                        "{0}: ({1}, {2})",
                        new SimpleDateFormat("d-MMM-yyyy"),
                        new DecimalFormat("0.00")));
        this.renderer.setSeriesPaint(0, this.color);
        // Cap and join value 1 are round, and the dash array draws 4 units on, then 4 off.
        this.renderer.setSeriesStroke(0, new BasicStroke(1.0F, 1, 1, 1.0F, new float[]{4.0F, 4.0F}, 0.0F));
        this.renderer.setSeriesPaint(1, this.color);
        this.renderer.setSeriesStroke(1, new BasicStroke(1.0F, 1, 1, 1.0F, new float[]{4.0F, 4.0F}, 0.0F));
        this.middleRenderer = new XYLineAndShapeRenderer(true, false);
        this.middleRenderer
                .setBaseToolTipGenerator(new StandardXYToolTipGenerator(
                        "{0}: ({1}, {2})",
                        new SimpleDateFormat("d-MMM-yyyy HH:mm"),
                        new DecimalFormat("0.00")));
        this.middleRenderer.setSeriesPaint(0, this.color);
        this.middleRenderer.setSeriesPaint(1, this.color);
        // The middle band uses a finer 2-on, 2-off dash, which sets it apart from the outer bands.
        this.middleRenderer.setSeriesStroke(0, new BasicStroke(1.0F, 1, 1, 1.0F, new float[]{2.0F, 2.0F}, 0.0F));
        this.lowerRenderer = new XYLineAndShapeRenderer(true, false);
        this.lowerRenderer
                .setBaseToolTipGenerator(new StandardXYToolTipGenerator(
                        "{0}: ({1}, {2})",
                        new SimpleDateFormat("d-MMM-yyyy HH:mm"),
                        new DecimalFormat("0.00")));
        this.lowerRenderer.setSeriesPaint(0, this.color);
        this.lowerRenderer.setSeriesStroke(0, new BasicStroke(1.0F));
    }

    @Override
    public void compute() {

        double[] data = priceSeries(this.input);
        int beg = 0;
        int end = data.length - 1;
        MInteger begIdx = new MInteger();
        MInteger nbElement = new MInteger();
        // allocateWindow sizes each output array from the input and the lookback for the current
        // period, deviations and MA type, so any parameter change resizes all three arrays.
        double[] high = allocateWindow(data, this.owner.getTaLib().bbandsLookback(this.period, this.deviationUp, this.deviationDown, maTypeFromIndex(this.maType)));
        double[] middle = allocateWindow(data, this.owner.getTaLib().bbandsLookback(this.period, this.deviationUp, this.deviationDown, maTypeFromIndex(this.maType)));
        double[] low = allocateWindow(data, this.owner.getTaLib().bbandsLookback(this.period, this.deviationUp, this.deviationDown, maTypeFromIndex(this.maType)));
        // bbands fills the three arrays for the range 0 to end; begIdx and nbElement receive where
        // the output starts and how many values were written, but nothing below reads them.
        this.owner.getTaLib().bbands(beg, end, data, this.period, this.deviationUp, this.deviationDown, maTypeFromIndex(this.maType), begIdx, nbElement, high, middle, low);
        TimeSeries highSeries = new TimeSeries(this.label + "-Upper", "", "", Minute.class);
        TimeSeries middleSeries = new TimeSeries(this.label + "-Middle", "", "", Minute.class);
        TimeSeries lowSeries = new TimeSeries(this.label + "-Lower", "", "", Minute.class);
        int idx = this.owner.getData().getTimes().length;

        // Walks the arrays from their ends so that the newest output lines up with the newest bar:
        // with 100 times and 87-element arrays, index 86 goes to times[99] and index 0 to
        // times[13]. The arrays must not be longer than the times array, or idx drops below 1.
        for (int i = high.length; i > 0; --i) {
            // Formatting and reparsing cuts each time down to its minute, so two bars inside the
            // same minute map to one period, which TimeSeries.add rejects.
            highSeries.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(this.owner.getData().getTimes()[idx - 1])), high[i - 1]);
            middleSeries.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(this.owner.getData().getTimes()[idx - 1])), middle[i - 1]);
            lowSeries.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(this.owner.getData().getTimes()[idx - 1])), low[i - 1]);
            --idx;
        }
        // Upper is added first so it becomes series 0 and lower becomes series 1, matching the
        // strokes that init sets.
        this.dataset = new TimeSeriesCollection(highSeries);
        ((TimeSeriesCollection) this.dataset).addSeries(lowSeries);
        this.middleDataset = new TimeSeriesCollection(middleSeries);
    }

    @Override
    public void render() {
        // Colors are applied again here because setColor only stores the field, so the renderers
        // keep their old paint until the next render.
        this.renderer.setSeriesPaint(0, this.color);
        this.renderer.setSeriesPaint(1, this.color);
        this.middleRenderer.setSeriesPaint(0, this.color);
        this.lowerRenderer.setSeriesPaint(0, this.color);
        this.compute();
        this.owner.getData().addRefreshable(this);
        // Both series are registered under this.name; these label-based keys must match the ones
        // that reset and update use.
        this.owner.getPlot().addSeries(this.name, this.label + "-Middle",
                this.middleDataset, null, this.middleRenderer);
        this.owner.getPlot().addSeries(this.name, this.label + "-Upper",
                this.dataset, null, this.renderer);
    }

    @Override
    public void reset() {
        // Unregistering stops data refreshes from calling update after the series are gone.
        this.owner.getData().removeRefreshable(this);
        this.owner.getPlot().removeSeriesByKey(this.name, this.label + "-Upper");
        this.owner.getPlot().removeSeriesByKey(this.name, this.label + "-Middle");
    }

    @Override
    public void update() {
        ((TimeSeriesCollection) this.dataset).removeAllSeries();
        ((TimeSeriesCollection) this.middleDataset).removeAllSeries();
        // The two collections emptied above are the ones already on the plot; compute then builds
        // new ones, which updateSeries passes to the plot.
        this.compute();
        this.owner.getPlot().updateSeries(this.name, this.label + "-Upper",
                this.dataset);
        this.owner.getPlot().updateSeries(this.name, this.label + "-Middle",
                this.middleDataset);
    }

    public Color getColor() {
        return this.color;
    }

    /**
     * Only stored; the renderers pick up the color at the next render, not at update.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    public double getDeviationDown() {
        return this.deviationDown;
    }

    public void setDeviationDown(double deviationDown) {
        this.deviationDown = deviationDown;
    }

    public int getMaType() {
        return this.maType;
    }

    public void setMaType(int maType) {
        this.maType = maType;
    }

    public int getPeriod() {
        return this.period;
    }

    /**
     * Read at the next compute call, like the other parameters.
     */
    public void setPeriod(int period) {
        this.period = period;
    }

    public double getDeviationUp() {
        return this.deviationUp;
    }

    public void setDeviationUp(double deviationUp) {
        this.deviationUp = deviationUp;
    }

    public String getInput() {
        return this.input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
