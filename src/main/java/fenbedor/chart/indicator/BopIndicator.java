/*
 * Computes the Balance of Power from the open, high, low and close arrays through the chart's
 * TA-Lib instance and plots it as one line in the plot area named "BOTTOM2". render computes,
 * registers for data refreshes and adds the series with a new NumberAxis. update recomputes and
 * replaces the plotted dataset, and reset unregisters the indicator and removes the series.
 */
package fenbedor.chart.indicator;

import com.tictactec.ta.lib.MInteger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

public class BopIndicator extends IndicatorSeries {
    public static final Color DEFAULT_COLOR = Color.cyan;
    private Color color = DEFAULT_COLOR;

    public BopIndicator(ChartContext owner, String id, String label) {
        super(owner, "BOTTOM2", id, "line", label);
        this.init();
    }

    @Override
    protected void init() {
        this.renderer = new XYLineAndShapeRenderer(true, false);
        this.renderer
                .setBaseToolTipGenerator(new StandardXYToolTipGenerator(
                        "{0}: ({1}, {2})",
                        new SimpleDateFormat("d-MMM-yyyy HH:mm"),
                        new DecimalFormat("0.00")));
        this.renderer.setSeriesPaint(0, this.color);
        this.renderer.setSeriesStroke(0, new BasicStroke(1.65F));
    }

    @Override
    public void compute() {
        // The closes only size the output window here; bop reads all four arrays.
        double[] data = this.owner.getData().getCloses();
        int beg = 0;
        int end = data.length - 1;
        MInteger begIdx = new MInteger();
        MInteger nbElement = new MInteger();
        double[] high = this.owner.getData().getHighs();
        double[] low = this.owner.getData().getLows();
        double[] close = this.owner.getData().getCloses();
        double[] open = this.owner.getData().getOpens();
        // The window length comes from bopLookback, and the loop below assumes it is no longer
        // than the times array.
        double[] out = allocateWindow(data, this.owner.getTaLib().bopLookback());
        this.owner.getTaLib().bop(beg, end, open, high, low, close, begIdx, nbElement, out);
        // When out is null, the previous dataset stays in place.
        if (out != null) {
            TimeSeries series = new TimeSeries(this.label, "", "", Minute.class);
            int idx = this.owner.getData().getTimes().length;
            // Fills from the end so the last output value lands on the last bar, the same
            // alignment as in BollingerBandsIndicator.
            for (int i = out.length; i > 0; --i) {
                series.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(this.owner.getData().getTimes()[idx - 1])), out[i - 1]);
                --idx;
            }
            this.dataset = new TimeSeriesCollection(series);
        }
    }

    @Override
    public void render() {
        // The color is applied again because setColor only stores it.
        this.renderer.setSeriesPaint(0, this.color);
        this.compute();
        this.owner.getData().addRefreshable(this);
        // Passes a new NumberAxis on every render, where the Bollinger series pass null.
        this.owner.getPlot().addSeries(this.name, this.label, this.dataset, new NumberAxis(), this.renderer);
    }

    @Override
    public void reset() {
        this.owner.getData().removeRefreshable(this);
        this.owner.getPlot().removeSeriesByKey(this.name, this.label);
    }

    @Override
    public void update() {
        ((TimeSeriesCollection) this.dataset).removeAllSeries();
        // The collection emptied above is the one already plotted; compute assigns a new one,
        // which updateSeries then receives.
        this.compute();
        this.owner.getPlot().updateSeries(this.name, this.label, this.dataset);
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
