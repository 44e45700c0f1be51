/*
 * A date axis that shows one tick labelled "10Y", placed ten years after the constructor's date,
 * whatever range the axis has.
 */
package fenbedor.chart.core;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTick;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

class YearTickDateAxis extends DateAxis {
	private Date date;
	
	
	public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
		
		ArrayList list = new ArrayList();
		// Adding whole years keeps the day of the month where it can, so 2020-02-29 becomes
		// 2030-02-28.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal.add(Calendar.YEAR, 10);
		list.add(new DateTick(cal.getTime(), "10Y", TextAnchor.TOP_CENTER, TextAnchor.CENTER,
				0.0D));
		return list;
	}

	public YearTickDateAxis(String label, Date date) {
		super(label);
		this.date = date;
	}


}
