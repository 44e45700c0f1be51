package fenbedor.chart.core;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.RectangleEdge;

/**
 * CrosshairChartPanel draws an XOR crosshair that follows the mouse
 */
public class CrosshairChartPanel extends ChartPanel {
	// The serial version UID;
	protected static final long serialVersionUID = 1613413751594491346L;

	// The date format
	protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");

	// The current coordinates
	protected int mouseX, mouseY;
	/**
	 * The x position where the point label was last drawn.
	 */
	protected int labelX;
	// The y position where the point label was last drawn.
	private int labelY;
	protected double screenX, screenY;

	protected double domainValue, rangeValue;
	protected Line2D verticalLine, horizontalLine;
	protected Ellipse2D marker;
	protected String tooltip;
	protected String hint;
	protected String label;

	// Signal if the crosshair is enabled or disabled
	protected boolean crosshairEnabled = false;

	// Constructor
	//
	public CrosshairChartPanel(JFreeChart chart) {
		// Construct the chart panel
		super(chart);

		// Disable tooltips, allow zooming on the domain only
		setDisplayToolTips(false);
		// Zooming is allowed along the time axis only.
		setDomainZoomable(true);
		setRangeZoomable(false);

		setFillZoomRectangle(true);
	}

	public void setCrosshairEnabled(boolean enabled) {
		crosshairEnabled = enabled;
	}

	public boolean isCrosshairEnabled() {
		return crosshairEnabled;
	}

	// Forgets the drawn crosshair after the panel is repainted
	//
	@Override
	public void paintComponent(Graphics g) {
		// A full repaint wipes the XOR crosshair. The stored lines are dropped below; otherwise
		// the next XOR pass would draw them again instead of erasing them.
		super.paintComponent(g);

		// Get the chart
		JFreeChart chart = getChart();
		if (chart == null) {
			return;
		}

		// Reset the crosshair
		verticalLine = null;
		horizontalLine = null;
	}

	public void clearCrosshair(MouseEvent e) {
		// Get the plot info object
		Rectangle2D info = this.getScreenDataArea(mouseX, mouseY);

		// Get the rect tangle for the plot area
		if (info == null) {
			return;
		}

		// Get the screen graphics context
		Graphics2D screenGraphics = (Graphics2D) this.getGraphics();

		// Bounds for the crosshair lines
		int x2 = (int) info.getMaxX();
		int x1 = (int) info.getMinX();
		int y2 = getHeight() - 23;
		int y1 = 7;

		// Clear the last cursor
		screenGraphics.setXORMode(new Color(16776960));
		// An XOR draw of the same shape in the same color restores the pixels. Both lines must
		// therefore be redrawn exactly as last drawn.
		if (verticalLine != null && horizontalLine != null) {
			screenGraphics.draw(verticalLine);
			screenGraphics.draw(horizontalLine);

			if (label != null) {
				// The label position must match where updateCrosshair drew it, or the XOR pass
				// leaves the old text and adds a new copy.
				screenGraphics.drawString(label, labelX, labelY);
			}
		}

		// Update the last values
		labelX = x1 + 3;
		verticalLine = null;
		horizontalLine = null;

		screenGraphics.dispose();
	}

	public void redrawCrosshairAtLabel(MouseEvent e) {
		// Get the screen graphics context
		Graphics2D screenGraphics = (Graphics2D) this.getGraphics();

		// Bounds for the crosshair lines
		int y2 = getHeight() - 23;
		int y1 = 7;

		// Nothing has been drawn, so there is nothing to erase.
		if (verticalLine == null) {
			screenGraphics.dispose();
			return;
		}

		// Redraw the crosshair at the 'label' position
		screenGraphics.setXORMode(new Color(16776960));
		if (verticalLine != null && horizontalLine != null) {
			screenGraphics.draw(verticalLine);
			screenGraphics.draw(horizontalLine);

			if (label != null) {
				screenGraphics.drawString(label, labelX, labelY);
			}
		}

		// Update the last values
		verticalLine = null;
		horizontalLine = null;

		screenGraphics.dispose();
	}

	// Respond when the user clicks on the chart
	//
	@Override
	public void mouseClicked(MouseEvent e) {
		// The click toggles the crosshair. mouseMoved draws it at the click point at once, and
		// returns early when it was just switched off.
		super.mouseClicked(e);

		// Toggle the crosshair
		crosshairEnabled = !crosshairEnabled;
		if (!crosshairEnabled) {
			redrawCrosshairAtLabel(e);
		}

		// Update crosshair
		mouseMoved(e);
	}

	// Tracks the mouse and updates the crosshair while it is enabled
	//
	public void mouseMoved(MouseEvent e) {
		if (!crosshairEnabled) {
			return;
		}

		// Skipped while the popup menu is visible, so no XOR lines are drawn over it.
		if (getPopupMenu() != null) {
			if (getPopupMenu().isShowing()) {
				return;
			}
		}

		// Set the mouse location
		int mouseX_ = e.getX();
		int mouseY_ = e.getY();

		// Store the mouse location
		mouseX = mouseX_;
		mouseY = mouseY_;
		screenX = mouseX_;
		screenY = mouseY_;

		// Update the cross-hair
		updateCrosshair();
	}

	protected void updateCrosshair() {
		// Get the plot info object
		Rectangle2D info = this.getScreenDataArea(mouseX, mouseY);

		// Get the rect tangle for the plot area
		if (info == null) {
			// With the pointer outside any data area, the last crosshair is erased and nothing new
			// is drawn.
			redrawCrosshairAtLabel(null);
			return;
		}

		// Create the name of the chart element
		String chartItem = null;
		ArrayList readout = buildReadoutLines();
		if (readout != null) {
			EntityCollection c = this.getChartRenderingInfo().getEntityCollection();
			if (c != null) {
				Insets insets = getInsets();
				// Entity areas are recorded in unscaled Java2D space. The panel coordinates are
				// shifted by the insets and divided by the scale before lookup.
				ChartEntity entity = c.getEntity((int) ((mouseX - insets.left) / getScaleX()), (int) ((mouseY - insets.top) / getScaleY()));
				if (entity != null) {
					chartItem = entity.getToolTipText();
				}
			}
		}

		// Get the screen graphics context
		Graphics2D screenGraphics = (Graphics2D) this.getGraphics();

		// Bounds for the crosshair lines
		int x2 = (int) info.getMaxX();
		int x1 = (int) info.getMinX();
		int y2 = getHeight() - 23;
		int y1 = 7;

		Point2D p = this.translateScreenToJava2D(new Point(mouseX, mouseY));

		XYPlot plot = (XYPlot) getChart().getPlot();
		ValueAxis dAxis = plot.getDomainAxis();
		ValueAxis rAxis = plot.getRangeAxis();
		RectangleEdge dEdge = plot.getDomainAxisEdge();
		RectangleEdge rEdge = plot.getRangeAxisEdge();

		ChartRenderingInfo chartRenderingInfo = this.getChartRenderingInfo();
		PlotRenderingInfo plotInfo = chartRenderingInfo.getPlotInfo();

		// Use the axes of the subplot under the mouse
		if (getChart().getPlot() instanceof CombinedDomainXYPlot) {
			// On a combined plot, values come from the subplot under the pointer. Where no subplot
			// is found, nothing is drawn.
			CombinedDomainXYPlot cPlot = (CombinedDomainXYPlot) plot;
			XYPlot subplot = cPlot.findSubplot(plotInfo, p);
			if (subplot == null) {
				screenGraphics.dispose();
				redrawCrosshairAtLabel(null);
				return;
			}
			dAxis = subplot.getDomainAxis();
			rAxis = subplot.getRangeAxis();
			dEdge = subplot.getDomainAxisEdge();
			rEdge = subplot.getRangeAxisEdge();
		}

		// Set the current position
		double xValue = dAxis.java2DToValue(screenX, info, dEdge);
		double yValue = rAxis.java2DToValue(screenY, info, rEdge);

		Date dt = new Date(new Double(xValue).longValue());
		String date = dateFormat.format(dt);

		// Clear the last cursor
		screenGraphics.setXORMode(new Color(16776960));
		// Erase the previous crosshair and label before drawing the new ones.
		if (verticalLine != null && horizontalLine != null) {
			screenGraphics.draw(verticalLine);
			screenGraphics.draw(horizontalLine);

			if (label != null) {
				screenGraphics.drawString(label, labelX, labelY);
			}
		}

		// Update the last values
		domainValue = xValue;
		rangeValue = yValue;

		// Draw the new values
		Line2D.Double verticalCrosshair = new Line2D.Double(screenX, y1, screenX, y2);
		screenGraphics.draw(verticalCrosshair);
		verticalLine = verticalCrosshair;
		Line2D.Double horizontalCrosshair = new Line2D.Double(x1, screenY, x2, screenY);
		screenGraphics.draw(horizontalCrosshair);
		horizontalLine = horizontalCrosshair;
		// This is a 10-pixel circle centered on the pointer. At (100, 50) its box starts at (95,
		// 45).
		marker = new Ellipse2D.Double(screenX - 5.0, screenY - 5.0, 10.0, 10.0);

		// Draw the point label
		if (chartItem != null) {
			screenGraphics.drawString(chartItem, x1 + 3, (int) info.getMaxY() - 3);
		}

		// Update the last values
		label = chartItem;
		labelX = x1 + 3;
		labelY = (int) info.getMaxY() - 3;

		screenGraphics.dispose();
	}

	// Called to refresh the values being displayed
	//
	protected void refreshValues() {
		// Get the plot info object
		Rectangle2D info = this.getScreenDataArea(mouseX, mouseY);

		// Get the rect tangle for the plot area
		if (info == null) {
			return;
		}

		// Get the insets object
		Insets insets = getInsets();

		// Get the screen graphics context
		Graphics2D screenGraphics = (Graphics2D) this.getGraphics();

		// Set the min and max value for the range axis
		int x2 = (int) info.getMaxX();
		int x1 = (int) info.getMinX();
		int y2 = (int) info.getMaxY();
		int y1 = (int) info.getMinY();

		Point2D p = this.translateScreenToJava2D(new Point(mouseX, mouseY));

		XYPlot plot = (XYPlot) getChart().getPlot();
		ValueAxis dAxis = plot.getDomainAxis();
		ValueAxis rAxis = plot.getRangeAxis();
		RectangleEdge dEdge = plot.getDomainAxisEdge();
		RectangleEdge rEdge = plot.getRangeAxisEdge();

		ChartRenderingInfo chartRenderingInfo = this.getChartRenderingInfo();
		PlotRenderingInfo plotInfo = chartRenderingInfo.getPlotInfo();

		// Use the axes of the subplot under the mouse
		if (getChart().getPlot() instanceof CombinedDomainXYPlot) {
			CombinedDomainXYPlot cPlot = (CombinedDomainXYPlot) plot;
			XYPlot subplot = cPlot.findSubplot(plotInfo, p);
			if (subplot == null) {
				screenGraphics.dispose();
				return;
			}
			dAxis = subplot.getDomainAxis();
			rAxis = subplot.getRangeAxis();
			dEdge = subplot.getDomainAxisEdge();
			rEdge = subplot.getRangeAxisEdge();
		}

		// Set the current position
		double xValue = dAxis.java2DToValue(screenX, info, dEdge);
		double yValue = rAxis.java2DToValue(screenY, info, rEdge);

		// Update the last values
		domainValue = xValue;
		rangeValue = yValue;

		int nReadoutsRequired = buildReadoutLines().size();
		double nReadoutsDisplayed = 10.0;

		FontMetrics fm = screenGraphics.getFontMetrics();
		int lineOffset = fm.getHeight();

		int xcord = (int) Math.floor(x2 / nReadoutsDisplayed);

		screenGraphics.dispose();
	}

	// Build the X and Y value list for display
	//
	protected ArrayList buildReadoutLines() {
		// The Y value shows as a grouped whole number, e.g. 12345.6 becomes "12,346".
		DecimalFormat format = new DecimalFormat("#,###,###,##0");

		String[] names = { "X", "Y" };
		int length = names.length;
		ArrayList readoutValues = new ArrayList();

		String value = "";

		// Generate the lines to display, last name first
		for (int idx = length - 1; idx >= 0; idx--) {
			switch (idx) {
			case 0:
				value = formatDomainValue();
				break;
			case 1:
				value = String.valueOf(format.format(rangeValue));
				break;
			}

			readoutValues.add(names[idx] + "|" + value);
		}

		// Return the result
		return readoutValues;
	}

	// Format the domain value into a string
	//
	protected String formatDomainValue() {
		// The "00" pattern pads to two digits. Day 5 with month index 2 gives "05:03". Calendar
		// months are zero-based, hence the +1, and the year keeps all its digits.
		String strPatternD = "00";
		DecimalFormat formatD = new DecimalFormat(strPatternD);
		GregorianCalendar g = new GregorianCalendar();

		long dom = new Double(domainValue).longValue();
		g.setTime(new Date(dom));
		return formatD.format(Double.valueOf(String.valueOf(g.get(GregorianCalendar.DATE)))) + ":" + formatD.format(Double.valueOf(String.valueOf(g.get(GregorianCalendar.MONTH) + 1))) + ":" + formatD.format(Double.valueOf(String.valueOf(g.get(GregorianCalendar.YEAR))));
	}
}
