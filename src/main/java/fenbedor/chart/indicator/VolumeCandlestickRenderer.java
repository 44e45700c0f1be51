/*
 * Replaces the candlestick drawing of the JFreeChart CandlestickRenderer so that each candle sits
 * over a translucent gray volume bar. The bar rises from the bottom of the data area, or from the
 * left in horizontal plots. drawItem runs once per item: it works out the bar and body widths,
 * draws the volume bar, then the wicks and the body, and finally records the body as the item's
 * tooltip hotspot. The dataset must be an OHLCDataset, and it must also be an IntervalXYDataset
 * when the interval width method is chosen.
 */
package fenbedor.chart.indicator;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class VolumeCandlestickRenderer extends CandlestickRenderer {
	private static final long serialVersionUID = -6520756737428416110L;

	@Override
	public void drawItem(Graphics2D g2, XYItemRendererState state,
			Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
			ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset,
			int series, int item, CrosshairState crosshairState, int pass) {

		// widest candle allowed by the maximum candle width in milliseconds
		ValueAxis axis = plot.getDomainAxis();
		// Measured from the axis lower bound: if the maximum width spans 60000 ms and the axis
		// maps that span to 12 pixels, maxCandleWidth is 12.
		double left = axis.getLowerBound();
		double right = left + this.getMaxCandleWidthInMilliseconds();
		RectangleEdge edge = plot.getDomainAxisEdge();
		double x0 = axis.valueToJava2D(left, dataArea, edge);
		double x1 = axis.valueToJava2D(right, dataArea, edge);
		double maxCandleWidth = Math.abs(x1 - x0);

		PlotOrientation orientation = plot.getOrientation();
		if (orientation != PlotOrientation.HORIZONTAL
				&& orientation != PlotOrientation.VERTICAL) {
			return;
		}

		// Entities are collected only when rendering info is supplied; the tooltip entity at the
		// end depends on this.
		EntityCollection entities = null;
		if (info != null) {
			entities = info.getOwner().getEntityCollection();
		}

		// The cast throws ClassCastException for a dataset without OHLC values.
		OHLCDataset highLowData = (OHLCDataset) dataset;
		double xValue = highLowData.getXValue(series, item);
		double yHigh = highLowData.getHighValue(series, item);
		double yLow = highLowData.getLowValue(series, item);
		double yOpen = highLowData.getOpenValue(series, item);
		double yClose = highLowData.getCloseValue(series, item);

		RectangleEdge domainEdge = plot.getDomainAxisEdge();
		double xx = domainAxis.valueToJava2D(xValue, dataArea, domainEdge);
		RectangleEdge rangeEdge = plot.getRangeAxisEdge();
		double yyHigh = rangeAxis.valueToJava2D(yHigh, dataArea, rangeEdge);
		double yyLow = rangeAxis.valueToJava2D(yLow, dataArea, rangeEdge);
		double yyOpen = rangeAxis.valueToJava2D(yOpen, dataArea, rangeEdge);
		double yyClose = rangeAxis.valueToJava2D(yClose, dataArea, rangeEdge);

		// width of the volume bar and width of the candle body
		double barWidth;
		double bodyWidth;

		// A positive fixed candle width overrides the automatic methods and is used for both the
		// bar and the body.
		if (this.getCandleWidth() > 0.0) {
			barWidth = this.getCandleWidth();
			bodyWidth = this.getCandleWidth();
		} else {
			double allItemsWidth = 0.0;
			switch (this.getAutoWidthMethod()) {
			case WIDTHMETHOD_AVERAGE:
				int itemCount = highLowData.getItemCount(series);
				// The average width divides the data area's length along the domain by the item
				// count, so 600 px over 100 items gives 6 px.
				if (orientation == PlotOrientation.HORIZONTAL) {
					allItemsWidth = dataArea.getHeight() / itemCount;
				} else {
					allItemsWidth = dataArea.getWidth() / itemCount;
				}
				break;
			case WIDTHMETHOD_SMALLEST:
				// This scan covers every item of the series on each drawItem call.
				int itemCount1 = highLowData.getItemCount(series);
				// previousX holds the previous item's pixel x; -1.0 marks that there is no previous item
				// yet.
				double previousX = -1.0;
				allItemsWidth = dataArea.getWidth();
				for (int itemIdx = 0; itemIdx < itemCount1; itemIdx++) {
					double x = domainAxis.valueToJava2D(highLowData
							.getXValue(series, itemIdx), dataArea, domainEdge);
					if (previousX != -1.0) {
						// calculate the item width as the smallest difference
						// in any two adjacent x-values...
						allItemsWidth = Math.min(allItemsWidth, Math.abs(x
								- previousX));
					}
					previousX = x;
				}
				break;
			case WIDTHMETHOD_INTERVALDATA:
				// Uses this item's own start and end x, so the dataset must also implement
				// IntervalXYDataset.
				IntervalXYDataset ivd = (IntervalXYDataset) dataset;
				double v0 = domainAxis.valueToJava2D(ivd.getStartXValue(series,
						item), dataArea, plot.getDomainAxisEdge());
				double v1 = domainAxis.valueToJava2D(ivd.getEndXValue(series,
						item), dataArea, plot.getDomainAxisEdge());
				allItemsWidth = Math.abs(v1 - v0);
				break;
			// Any other method leaves allItemsWidth at 0, so both widths fall to their minimums
			// below.
			default:
				break;
			}

			// adjust the calculated width to avoid overlap, capped by the maximum width
			double adjustedWidth = Math.min((allItemsWidth - 2 * this.getAutoWidthGap())
					* this.getAutoWidthFactor(), maxCandleWidth);
			// The bar is at least 1 px and the body at least 3 px, unless the maximum width is
			// smaller. With allItemsWidth 6, gap 1, factor 0.5 and maximum 12, adjusted is (6 - 2)
			// * 0.5 = 2, which gives a 2 px bar and a 3 px body.
			barWidth = Math.max(Math.min(1.0, maxCandleWidth), adjustedWidth);
			bodyWidth = Math.max(Math.min(3.0, maxCandleWidth), adjustedWidth);
		}

		this.getItemPaint(series, item);
		Paint up = null;
		// A close equal to the open counts as falling and takes the down paint.
		if (yClose > yOpen) {
			up = this.getUpPaint();
		} else {
			up = this.getDownPaint();
		}

		Stroke s = this.getItemStroke(series, item);
		g2.setStroke(s);

		// draw the volume bar, scaled against twice the largest volume in the dataset
		double volumeHigh = 0.0;
		OHLCDataset ohlcDataset = (OHLCDataset) dataset;
		// Rescans every series and item each time a single item is drawn.
		for (int i = 0; i < ohlcDataset.getSeriesCount(); i++) {
			for (int j = 0; j < ohlcDataset.getItemCount(i); j++) {
				double volum = ohlcDataset.getVolumeValue(i, j);
				if (volum > volumeHigh) {
					volumeHigh = volum;
				}
			}
		}

		// Doubling makes the largest volume fill half the data area. With a maximum of 5000, an
		// item of 2500 gives 2500 / 10000 = 0.25, which is 100 px of a 400 px tall area. If every
		// volume is zero, the ratio is 0/0, which is NaN.
		volumeHigh = volumeHigh * 2;
		// The cast drops fractions, and volumes above Integer.MAX_VALUE saturate to that value.
		Number num = (int) highLowData.getVolumeValue(series, item);
		double v1 = (num.intValue()) / volumeHigh;
		double v0;
		double v;
		if (orientation == PlotOrientation.HORIZONTAL) {
			v0 = dataArea.getMinX();
			v = dataArea.getMaxX();
		} else {
			v0 = dataArea.getMinY();
			v = dataArea.getMaxY();
		}
		double volume = v1 * (v - v0);
		g2.setPaint(Color.gray);
		// The original composite is saved so the 30% alpha applies only to the volume bar, and it
		// is restored before the candle is drawn.
		Composite originalComposite = g2.getComposite();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				0.3f));

		if (orientation == PlotOrientation.HORIZONTAL) {
			g2.fill(new Rectangle2D.Double(v0, xx - (barWidth / 2), volume, barWidth));
		} else {
			// Vertical bars grow upward from the bottom edge v, so their top is at v - volume.
			g2.fill(new Rectangle2D.Double(xx - (barWidth / 2), v - volume, barWidth,
					volume));
		}
		g2.setComposite(originalComposite);
		g2.setPaint(up);

		// draw the candle
		double openymin = Math.max(yyOpen, yyClose);
		// openymin and closeymax are the larger and smaller screen coordinates of open and close,
		// which are the two body edges whichever way the candle moved.
		double closeymax = Math.min(yyOpen, yyClose);
		double yMax = Math.max(yOpen, yClose);
		double yMin = Math.min(yOpen, yClose);
		// A wick is drawn only when the high lies strictly beyond the body; the line runs to the
		// body's far edge, and the body filled below covers the overlap.
		if (yHigh > yMax) {
			if (orientation == PlotOrientation.HORIZONTAL) {
				g2.draw(new Line2D.Double(yyHigh, xx, openymin, xx));
			} else {
				g2.draw(new Line2D.Double(xx, yyHigh, xx, openymin));
			}
		}
		if (yLow < yMin) {
			if (orientation == PlotOrientation.HORIZONTAL) {
				g2.draw(new Line2D.Double(yyLow, xx, closeymax, xx));
			} else {
				g2.draw(new Line2D.Double(xx, yyLow, xx, closeymax));
			}
		}

		Shape body = null;
		if (orientation == PlotOrientation.HORIZONTAL) {
			body = new Rectangle2D.Double(closeymax, xx - bodyWidth / 2, openymin
					- closeymax, bodyWidth);
		} else {
			body = new Rectangle2D.Double(xx - bodyWidth / 2, closeymax, bodyWidth,
					openymin - closeymax);
		}
		// Rising bodies are filled only when an up paint exists; falling bodies are always filled,
		// with the down paint when one is set.
		if (yClose > yOpen) {
			if (this.getUpPaint() != null) {
				g2.setPaint(this.getUpPaint());
				g2.fill(body);
			}
		} else {
			if (this.getDownPaint() != null) {
				g2.setPaint(this.getDownPaint());
			}
			g2.fill(body);
		}
		// The outline uses the up or down paint chosen earlier.
		g2.setPaint(up);
		g2.draw(body);

		if (entities != null) {
			String tip = null;
			XYToolTipGenerator generator = this.getToolTipGenerator(series,
					item);
			if (generator != null) {
				tip = generator.generateToolTip(dataset, series, item);
			}
			String url = null;
			if (this.getURLGenerator() != null) {
				url = this.getURLGenerator().generateURL(dataset, series, item);
			}
			// The body rectangle is the hotspot, so tooltips and URLs respond over the body only,
			// not over the wicks or the volume bar.
			XYItemEntity entity = new XYItemEntity(body, dataset, series, item,
					tip, url);
			entities.add(entity);
		}

	}

}
