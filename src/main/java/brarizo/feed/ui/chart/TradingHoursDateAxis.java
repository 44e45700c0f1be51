/*
 * A date axis for one trading day that draws three fixed, labelled ticks instead of computed ones
 * and opens on a fixed session window.
 */
package brarizo.feed.ui.chart;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTick;
import org.jfree.chart.axis.SegmentedTimeline;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

class TradingHoursDateAxis extends DateAxis {

	private static final long serialVersionUID = 4239630992518135526L;
	
	/**
	 * The day whose times are used: each time is built by formatting this date with
	 * ChartComparePanel.dayFormat, appending a fixed HHmmss string and parsing it with
	 * compactDateTimeFormat.
	 */
	private Date date;
	
	public TradingHoursDateAxis(final String label, Date date, SegmentedTimeline timeline){
		
		super(label);
		this.date = date;
		
		// The segmented timeline decides which stretches of time the axis skips when it maps dates
		// to positions.
		setTimeline(timeline);
		
		try{
			setAutoRange(true);
			// The initial range is 09:30 to 16:00 of the axis date. A parse failure
			// is swallowed and leaves the axis at its default range.
			setRange(ChartComparePanel.compactDateTimeFormat.parse(ChartComparePanel.dayFormat.format(date)+ " 093000"), ChartComparePanel.compactDateTimeFormat.parse(ChartComparePanel.dayFormat.format(date)+ " 160000"));
		}
		catch(Exception ex){}
		
	}
	
	// Fixed ticks at 09:30, 13:30 and 16:00 of the axis date.
	public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge){
		
		// If a parse fails, the ticks added before the failure are still returned, so the axis can
		// show fewer than three ticks or none.
		ArrayList list = new ArrayList();
		
		try{
			Date start = ChartComparePanel.compactDateTimeFormat.parse(ChartComparePanel.dayFormat.format(date)+ " 093000");
			// The first tick is anchored left, the middle one centred and the last one right, so
			// the end labels extend inward from their ticks.
			list.add(new DateTick(start, "09:30", TextAnchor.TOP_LEFT, TextAnchor.CENTER_LEFT, 0.0d));
			Date noon = ChartComparePanel.compactDateTimeFormat.parse(ChartComparePanel.dayFormat.format(date)+ " 133000");
			list.add(new DateTick(noon, "13:30", TextAnchor.TOP_CENTER, TextAnchor.CENTER, 0.0d));
			Date end = ChartComparePanel.compactDateTimeFormat.parse(ChartComparePanel.dayFormat.format(date)+ " 160000");
			list.add(new DateTick(end, "16:00", TextAnchor.TOP_RIGHT, TextAnchor.CENTER_RIGHT, 0.0d));
		}
		catch(Exception ex){}
			
		return list;
		
	}
	
	
	
}
