/*
 * Recomputes the from and to dates whenever the period combo changes: the end is always now, and
 * the start is now moved back by the chosen period. Only the Custom choice enables both date
 * fields for manual editing.
 */
package brarizo.feed.ui.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

import fenbedor.chart.input.ChartFactory;

class DateRangeListener implements ItemListener {
	DateRangeListener(TechnicalChartPanel panel) {
		this.panel = panel;
	}

	final TechnicalChartPanel panel;

	@Override
	public void itemStateChanged(ItemEvent e) {
		panel.toDate.setValue(new Date());
		panel.calendar.setTime(new Date());
		if(panel.periodCombo.getSelectedItem().equals("1 Month")) {
			// Calendar.add clamps the day, so one month back from 31 May gives 30 April.
			panel.calendar.add(Calendar.MONTH, -1);
		} else if(panel.periodCombo.getSelectedItem().equals("3 Month")) {
			panel.calendar.add(Calendar.MONTH, -3);
		} else if(panel.periodCombo.getSelectedItem().equals("6 Month")) {
			panel.calendar.add(Calendar.MONTH, -6);
		} else if(panel.periodCombo.getSelectedItem().equals("Year to Date")) {
			try {
				// Builds the current year followed by /01/01 and parses it as 1 January; a parse
				// failure is swallowed and leaves the start at now.
				panel.calendar.setTime(ChartFactory.SLASH_DATE_FORMAT.parse(TechnicalChartPanel.yearFormat.format(new Date()) +  "/01/01"));
			} catch(Exception ee) {}
		} else if(panel.periodCombo.getSelectedItem().equals("1 Year")) {
			panel.calendar.add(Calendar.YEAR, -1);
		} else if(panel.periodCombo.getSelectedItem().equals("2 Year")) {
			panel.calendar.add(Calendar.YEAR, -2);
		} else if(panel.periodCombo.getSelectedItem().equals("5 Year")) {
			panel.calendar.add(Calendar.YEAR, -5);
		}
		// Custom or any unlisted item subtracts nothing, so the range starts and ends at now.
		panel.fromDate.setValue(panel.calendar.getTime());
		panel.fromDate.setEnabled(panel.periodCombo.getSelectedItem().equals("Custom"));
		panel.toDate.setEnabled(panel.periodCombo.getSelectedItem().equals("Custom"));
	}
}
