/*
 * A date axis pinned to one trading day, the one passed to the constructor. The constructor sets
 * the timeline and a visible range of 09:00 to 15:15 on that day. refreshTicks replaces the
 * computed ticks with three labelled ticks at 09:00, 13:30 and 15:15. Each instant is built by
 * formatting the stored date, appending a fixed HHmmss time and parsing the result.
 */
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

public class TradingDateAxis extends DateAxis {
	
	/**
	 * The two formats work as a pair: for example, "2020-03-06" plus " 133000" matches "yyyy-MM-dd
	 * HHmmss" and parses to 13:30:00 that day.
	 */
	public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HHmmss");
	
	public static final SimpleDateFormat WEEKDAY_FORMAT = new SimpleDateFormat("E");
	
	private static final long serialVersionUID = 4239630992518135526L;
	private Date date;
	
	/**
	 * Any exception from setting the timeline or range is caught and ignored.
	 */
	public TradingDateAxis(String lable, Date date, SegmentedTimeline timeline){
		
		super(lable);
		this.date = date;
		try{
			this.setTimeline(timeline);
			this.setAutoRange(true);
			// Starts from the constructor's date. Formatting the day and
			// appending a fixed time makes the parse land on that wall-clock time in the default
			// time zone.
			this.setRange(DATE_TIME_FORMAT.parse(DATE_FORMAT.format(date) + " 090000"), DATE_TIME_FORMAT.parse(DATE_FORMAT.format(date) + " 151500"));
		} 
		catch(Exception ex){}
		
	}
	
	/**
	 * The graphics, state, area and edge are not used, so the ticks depend only on the stored
	 * date; if a parse fails, the list keeps the ticks added before the failure.
	 */
	public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
		ArrayList list = new ArrayList();
		
		try {
			Date date = DATE_TIME_FORMAT.parse(DATE_FORMAT.format(this.date) + " 090000");
			list.add(new DateTick(date, "09:00", TextAnchor.TOP_LEFT, TextAnchor.CENTER_LEFT, 0.0D));

			if((WEEKDAY_FORMAT.format(this.date)).toUpperCase().equals("FRI")){
				date = DATE_TIME_FORMAT.parse(DATE_FORMAT.format(this.date) + " 133000");
				list.add(new DateTick(date, "13:30", TextAnchor.TOP_CENTER, TextAnchor.CENTER, 0.0D));
			}
			else{
				date = DATE_TIME_FORMAT.parse(DATE_FORMAT.format(this.date) + " 133000");
				list.add(new DateTick(date, "13:30", TextAnchor.TOP_CENTER, TextAnchor.CENTER, 0.0D));
			}
			
			date = DATE_TIME_FORMAT.parse(DATE_FORMAT.format(this.date) + " 151500");
			list.add(new DateTick(date, "15:15", TextAnchor.TOP_RIGHT, TextAnchor.CENTER_RIGHT, 0.0D));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	} 
	
	
	
	
}
