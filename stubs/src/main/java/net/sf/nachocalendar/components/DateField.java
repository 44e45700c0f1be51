package net.sf.nachocalendar.components;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Stand-in for NachoCalendar's DateField (not served by any registry). The served SwingX date
 * picker does the work: it edits a java.util.Date, shown and parsed in the DateFormat it is given,
 * and starts at today's date.
 */
public class DateField extends JXDatePicker {

	public DateField() {
		super(new Date());
	}

	private boolean flag;

	/** The flag is kept; the field looks and works the same either way. */
	public DateField(boolean flag) {
		this();
		this.flag = flag;
	}

	public Object getValue() {
		return getDate();
	}

	/** Takes a Date, or null to clear the field. */
	public void setValue(Object value) {
		setDate((Date) value);
	}

	public void setDateFormat(DateFormat format) {
		setFormats(format);
	}

	public DateFormat getDateFormat() {
		DateFormat[] formats = getFormats();
		return formats.length > 0 ? formats[0] : null;
	}

	public JFormattedTextField getFormattedTextField() {
		return getEditor();
	}
}
