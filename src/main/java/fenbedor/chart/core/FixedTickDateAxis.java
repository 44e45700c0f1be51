package fenbedor.chart.core;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTick;
import org.jfree.chart.axis.SegmentedTimeline;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

/**
 * DateAxis with five evenly spaced tick labels from the range start to the range end
 */
public class FixedTickDateAxis extends DateAxis {
	// Static date formatting objects
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	// Generated serialVersionUID
	private static final long serialVersionUID = 4239630992518135526L;

	// The date range
	private Date rangeStart;
	private Date rangeEnd;

	public FixedTickDateAxis(String label, Date rangeStart, Date rangeEnd, SegmentedTimeline segmentedTimeline) {
		super(label);
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		setTimeline(segmentedTimeline);
		// Tick positions come from rangeStart and rangeEnd, not from the auto range, so ticks can
		// fall outside the visible range.
		setAutoRange(true);
	}

	// Sets the date range for the axis
	//
	public void setDateRange(Date start, Date end) {
		// Set the range for the trend
		this.rangeStart = start;
		this.rangeEnd = end;
		// The stored dates drive tick placement, and setRange also moves the visible range to
		// match.
		setRange(start, end);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
		// Create a new list of ticks
		ArrayList ticks = new ArrayList();

		try {
			// Any exception, e.g. from a null range date, ends tick building and returns the ticks
			// made so far.
			long start = rangeStart.getTime();

			// Create date ticks
			ticks.add((new DateTick(rangeStart, dateFormat.format(rangeStart), TextAnchor.TOP_CENTER, TextAnchor.CENTER_LEFT, 0)));

			// Get the other ticks
			long end = rangeEnd.getTime();
			// Integer division drops the remainder. A span of 1003 ms gives an interval of 250 and
			// a fourth tick at 1000. For a forward range, start + 4 * interval never passes end.
			// The else branch is reached only when end precedes start and the span is not a
			// multiple of 4.
			long interval = (end - start) / 4;
			ticks.add((new DateTick(new Date(start + interval), dateFormat.format(new Date(start + interval)), TextAnchor.TOP_CENTER, TextAnchor.CENTER, 0)));
			ticks.add((new DateTick(new Date(start + interval * 2), dateFormat.format(new Date(start + interval * 2)), TextAnchor.TOP_CENTER, TextAnchor.CENTER, 0)));
			ticks.add((new DateTick(new Date(start + interval * 3), dateFormat.format(new Date(start + interval * 3)), TextAnchor.TOP_CENTER, TextAnchor.CENTER, 0)));
			if (start + interval * 4 <= end) {
				ticks.add((new DateTick(new Date(start + interval * 4), dateFormat.format(new Date(start + interval * 4)), TextAnchor.TOP_CENTER, TextAnchor.CENTER_RIGHT, 0)));
			} else {
				ticks.add((new DateTick(rangeEnd, dateFormat.format(rangeEnd), TextAnchor.TOP_CENTER, TextAnchor.CENTER_RIGHT, 0)));
			}
		} catch (Exception e) {
		}

		return ticks;
	}
}
