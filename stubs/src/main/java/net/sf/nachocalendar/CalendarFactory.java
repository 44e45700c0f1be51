package net.sf.nachocalendar;

import net.sf.nachocalendar.components.DateField;

/**
 * Stand-in for NachoCalendar's CalendarFactory (not served by any registry).
 */
public class CalendarFactory {

	private CalendarFactory() {
	}

	public static DateField createDateField() {
		return new DateField();
	}
}
