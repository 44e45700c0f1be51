/*
 * Draws the Aroon up and Aroon down lines as two separate series in the "TOP" plot area, each with
 * its own dataset and renderer. render applies the colours, runs compute, registers for refreshes
 * and adds both series. update clears and rebuilds the datasets, and reset unregisters and removes
 * both series. compute asks the owner's TA library for both lines over the whole high/low history
 * and turns each output array into a minute-keyed time series aligned to the end of the bar times.
 */
package fenbedor.chart.indicator;

import com.tictactec.ta.lib.MInteger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

public class AroonIndicator extends IndicatorSeries {
    public static final Color UP_COLOR = Color.green;
    public static final Color DOWN_COLOR = Color.green.darker().darker();
    public static final int DEFAULT_PERIOD = 14;

    private Color upColor = UP_COLOR;
    private Color downColor = DOWN_COLOR;
    private int period = DEFAULT_PERIOD;
    /**
     * Second dataset and renderer for the down line; the inherited dataset and renderer carry the
     * up line, so the plot sees two series keyed label-UP and label-DOWN.
     */
    protected XYDataset downDataset;
    protected XYItemRenderer downRenderer;

    public AroonIndicator(ChartContext owner, String title, String getIndicatorName) {
        super(owner, "TOP", title, "line", getIndicatorName);
        init();
    }

    @Override
    protected void init() {
        // Both renderers draw lines without shapes and share this tooltip generator, which shows
        // the series key, the date to the minute and the value to two decimals.
        XYToolTipGenerator ttg = new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00"));

        renderer = new XYLineAndShapeRenderer(true, false);
        renderer.setBaseToolTipGenerator(ttg);
        renderer.setSeriesPaint(0, upColor);
        renderer.setSeriesStroke(0, new BasicStroke(1.65f));

        downRenderer = new XYLineAndShapeRenderer(true, false);
        downRenderer.setBaseToolTipGenerator(ttg);
        downRenderer.setSeriesPaint(0, downColor);
        downRenderer.setSeriesStroke(0, new BasicStroke(1.65f));
    }


    @Override
    public void compute() {
        // Closes only bound the index range and the output size; the Aroon values themselves come
        // from highs and lows.
        double[] closePrice = owner.getData().getCloses();
        int startIdx = 0;
        int endIdx = closePrice.length - 1;
        MInteger begIdx = new MInteger();
        MInteger nbElement = new MInteger();
        double[] high = owner.getData().getHighs();
        double[] low = owner.getData().getLows();
        // Both outputs are sized from the lookback for the current period, so a changed period is
        // used from the next compute on.
        double[] aroonDown = allocateWindow(closePrice, owner.getTaLib().aroonLookback(period));
        double[] aroonUp = allocateWindow(closePrice, owner.getTaLib().aroonLookback(period));

        // TA-Lib's Aroon fills the down array before the up array; begIdx and nbElement are filled
        // but not read, and the whole output arrays are plotted.
        owner.getTaLib().aroon(startIdx, endIdx, high, low, period,
                begIdx, nbElement, aroonDown, aroonUp);

        if (aroonUp != null) {
            TimeSeries upSeries = new TimeSeries(label + "-UP", "", "", Minute.class);
            // dateIndex starts one past the last bar time and steps back once per value; an output
            // longer than the times array would drive dateIndex - 1 below zero and throw.
            int dateIndex = owner.getData().getTimes().length;
            // walk backwards so the last value lines up with the last date
            for (int i = aroonUp.length; i > 0; i--) {
                // With 100 times and 86 values, aroonUp[85] goes at times[99] and aroonUp[0] at
                // times[14]. The format-and-parse round trip drops seconds, so two bar times in
                // one minute give the same Minute, which TimeSeries.add rejects.
                upSeries.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[dateIndex - 1])), aroonUp[i - 1]);
                dateIndex--;
            }
            // A new collection replaces the old one on every compute, so callers must hand dataset
            // to the plot again afterwards.
            this.dataset = new TimeSeriesCollection(upSeries);
        }

        if (aroonDown != null) {
            TimeSeries downSeries = new TimeSeries(label + "-DOWN", "", "", Minute.class);
            int dateIndex = owner.getData().getTimes().length;
            for (int i = aroonDown.length; i > 0; i--) {
                downSeries.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[dateIndex - 1])), aroonDown[i - 1]);
                dateIndex--;
            }
            this.downDataset = new TimeSeriesCollection(downSeries);
        }


    }

    @Override
    public void render() {
        // The setters only change fields, so colours are reapplied here; a colour change shows up
        // on the next render.
        renderer.setSeriesPaint(0, upColor);
        downRenderer.setSeriesPaint(0, downColor);

        compute();

        // Registering is what lets the data source call update later; reset reverses this and both
        // series additions.
        owner.getData().addRefreshable(this);
        owner.getPlot().addSeries(name, label+"-UP", dataset, null, renderer);
        owner.getPlot().addSeries(name, label+"-DOWN", downDataset, null, downRenderer);
    }

    @Override
    public void reset() {
        owner.getData().removeRefreshable(this);
        owner.getPlot().removeSeriesByKey(name, label+"-UP");
        owner.getPlot().removeSeriesByKey(name, label+"-DOWN");
    }

    /**
     * Needs render to have run first: dataset and downDataset are cast to TimeSeriesCollection
     * here and are null until compute has built them.
     */
    @Override
    public void update() {
        ((TimeSeriesCollection) this.dataset).removeAllSeries();
        ((TimeSeriesCollection) this.downDataset).removeAllSeries();

        // compute builds fresh collections, so the ones cleared above are only the old objects;
        // the plot gets the new ones through updateSeries.
        compute();

        owner.getPlot().updateSeries(name, label + "-UP", dataset);
        owner.getPlot().updateSeries(name, label + "-DOWN", downDataset);
    }

    public Color getUpColor() {
        return upColor;
    }

    public void setUpColor(Color upColor) {
        this.upColor = upColor;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public Color getDownColor() {
        return downColor;
    }

    public void setDownColor(Color downColor) {
        this.downColor = downColor;
    }
}
