/*
 * Draws the chart's OHLC price data as candlesticks through VolumeCandlestickRenderer, with one
 * color for rising candles and one for falling candles. compute takes the price dataset straight
 * from the chart data without any calculation. render registers for refreshes and adds the series
 * under the label plus "CDL", and update removes that series and adds it again. The colors reach
 * the renderer only in init and render.
 */
package fenbedor.chart.indicator;

import java.awt.BasicStroke;
import java.awt.Color;

import org.jfree.chart.renderer.xy.CandlestickRenderer;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.IndicatorSeries;

public class CandlestickIndicator extends IndicatorSeries {
    public static final Color DEFAULT_UP_COLOR = Color.green.darker();
    public static final Color DEFAULT_DOWN_COLOR = Color.red.darker();
    private Color upColor = DEFAULT_UP_COLOR;
    private Color downColor = DEFAULT_DOWN_COLOR;

    public CandlestickIndicator(ChartContext owner, String id, String label) {
        super(owner, "MIDDLE", id, "line", label);
        this.init();
    }

    @Override
    protected void init() {
    	// The volume flag is switched off, but the drawItem override in VolumeCandlestickRenderer
    	// paints its own volume bars without checking it.
    	this.renderer = new VolumeCandlestickRenderer();
        ((CandlestickRenderer) this.renderer).setDrawVolume(false);
        ((CandlestickRenderer) this.renderer).setDownPaint(this.downColor);
        ((CandlestickRenderer) this.renderer).setUpPaint(this.upColor);
        this.renderer.setSeriesStroke(0, new BasicStroke(1.65F));
    }

    @Override
    public void compute() {
        // The renderer casts this dataset to OHLCDataset, so it must supply open, high, low, close
        // and volume values.
        this.dataset = this.owner.getData().getPriceSeries();
    }

    @Override
    public void render() {
        ((CandlestickRenderer) this.renderer).setDownPaint(this.downColor);
        ((CandlestickRenderer) this.renderer).setUpPaint(this.upColor);
        this.compute();
        this.owner.getData().addRefreshable(this);
        this.owner.getPlot().addSeries(this.name, this.label + "CDL", this.dataset, null, this.renderer);
    }

    @Override
    public void reset() {
        this.owner.getData().removeRefreshable(this);
        this.owner.getPlot().removeSeriesByKey(this.name, this.label + "CDL");
    }

    @Override
    public void update() {
        // Instead of calling updateSeries, this removes the series and adds it again with the
        // dataset that compute fetches.
        this.owner.getPlot().removeSeriesByKey(this.name, this.label + "CDL");
        this.compute();
        this.owner.getPlot().addSeries(this.name, this.label + "CDL", this.dataset, null, this.renderer);
    }

    public Color getDownColor() {
        return this.downColor;
    }

    public void setDownColor(Color downColor) {
        this.downColor = downColor;
    }

    public Color getUpColor() {
        return this.upColor;
    }

    public void setUpColor(Color upColor) {
        this.upColor = upColor;
    }
}
