/*
 * Plots the average price of each bar as a fixed white line in the "MIDDLE" area, with no
 * settings. compute passes opens, highs, lows and closes to the TA library's average-price
 * function, whose lookback takes no period. It then turns the output into a minute-keyed series
 * aligned to the latest bar. render, update and reset follow the same add, rebuild and remove
 * cycle as the other indicator series.
 */
package fenbedor.chart.indicator;

import com.tictactec.ta.lib.MInteger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

public class AvgPriceIndicator extends IndicatorSeries {
    public AvgPriceIndicator(ChartContext owner, String title, String getIndicatorName) {
        super(owner, "MIDDLE", title, "line", getIndicatorName);
        init();
    }

    @Override
    protected void init() {
        XYToolTipGenerator ttg = new StandardXYToolTipGenerator("{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy HH:mm"), new DecimalFormat("0.00"));

        renderer = new XYLineAndShapeRenderer(true, false);
        renderer.setBaseToolTipGenerator(ttg);
        // There is no colour field or setter, so render does not repaint the series.
        renderer.setSeriesPaint(0, Color.white);
        renderer.setSeriesStroke(0, new BasicStroke(1.65f));
    }


    @Override
    public void compute() {
        double[] closePrice = owner.getData().getCloses();
        int startIdx = 0;
        int endIdx = closePrice.length -1;
        MInteger begIdx = new MInteger();
        MInteger nbElement = new MInteger();
        double[] open = owner.getData().getOpens();
        double[] high = owner.getData().getHighs();
        double[] low = owner.getData().getLows();
        double[] close = owner.getData().getCloses();
        // No period argument, so the output size depends only on the number of closes.
        double[] avg = allocateWindow(closePrice, owner.getTaLib().avgPriceLookback());
        // TA-Lib AvgPrice is (open + high + low + close) / 4 per bar: open 10, high 12, low 9 and
        // close 11 give 10.5.
        owner.getTaLib().avgPrice(startIdx, endIdx, open, high, low, close, begIdx, nbElement, avg);
        if (avg != null) {
            TimeSeries series = new TimeSeries(this.label, "", "", Minute.class);
            // Values are placed from the newest time backwards, so the last value sits on the last
            // bar; more values than times would index below zero.
            int dateIndex = owner.getData().getTimes().length;
            // walk backwards so the last value lines up with the last date
            for (int i = avg.length; i > 0; i--) {
                // Minute truncation drops seconds, so bars sharing a minute collide and
                // TimeSeries.add rejects the duplicate.
                series.add(Minute.parseMinute(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(owner.getData().getTimes()[dateIndex - 1])), avg[i-1]);
                dateIndex--;
            }
            this.dataset = new TimeSeriesCollection(series);
        }
    }

    @Override
    public void render() {
        // No colour refresh is needed here because the paint is fixed in init.
        compute();

        owner.getData().addRefreshable(this);
        owner.getPlot().addSeries(name, label, dataset, null, renderer);
    }

    @Override
    public void reset() {
        owner.getData().removeRefreshable(this);
        owner.getPlot().removeSeriesByKey(name, label);
    }

    @Override
    public void update() {
        ((TimeSeriesCollection)dataset).removeAllSeries();

        // compute assigns a fresh collection, which updateSeries then passes to the plot.
        compute();

        owner.getPlot().updateSeries(name, label, dataset);
    }
}
