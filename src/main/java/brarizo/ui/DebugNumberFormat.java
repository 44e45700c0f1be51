/*
 * Wraps a DecimalFormat and passes every NumberFormat call through to it, so the class can stand
 * in wherever a NumberFormat is expected. Formatting objects, parsing with a position, parsing
 * objects and the integer-only query also print their input or result to standard output. All
 * digit, grouping, currency and rounding settings live in the wrapped format, which the setters
 * change and the getters read.
 */
package brarizo.ui;

import java.math.RoundingMode;
import java.text.AttributedCharacterIterator;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Currency;

import brarizo.feed.core.FeedSettings;

public class DebugNumberFormat extends NumberFormat {
	
	/**
	 * The wrapped format holds all the settings; the NumberFormat fields inherited from the
	 * superclass are never read or written.
	 */
	private DecimalFormat format;

	public DebugNumberFormat() {
		super();
		// A plain DecimalFormat uses the default locale's pattern and symbols.
		format = new DecimalFormat();
	}

	public DebugNumberFormat(String pattern) {
		super();
		// The cast throws ClassCastException if FeedSettings returns a NumberFormat that is not a
		// DecimalFormat.
		format = (DecimalFormat)FeedSettings.createNumberFormat(pattern);
	}
	
	public StringBuffer format(Object number, StringBuffer toAppendTo,
			FieldPosition pos) {
		// Printing the class name dereferences number, so a null argument fails here before it
		// reaches the wrapped format.
		System.out.println("format obj "+number+" "+number.getClass());
		return format.format(number, toAppendTo, pos);
	}

	public StringBuffer format(double number, StringBuffer toAppendTo,
			FieldPosition pos) {
		return format.format(number, toAppendTo, pos);
	}

	public StringBuffer format(long number, StringBuffer toAppendTo,
			FieldPosition pos) {
		return format.format(number, toAppendTo, pos);
	}

	public Number parse(String source, ParsePosition parsePosition) {
		System.out.println("parse obj 1 "+source);
		return format.parse(source, parsePosition);
	}

	public Number parse(String source) throws ParseException {
		return format.parse(source);
	}

	public boolean isParseIntegerOnly() {
		System.out.println("is integer only "+format.isParseIntegerOnly());
		return format.isParseIntegerOnly();
	}

	public void setParseIntegerOnly(boolean value) {
		format.setParseIntegerOnly(value);
	}

	public int hashCode() {
		return format.hashCode();
	}

	public boolean equals(Object obj) {
		if (obj instanceof DebugNumberFormat) {
			// Two wrappers are equal when their wrapped formats are equal; any other object is
			// compared with the wrapped format itself.
			return format.equals(((DebugNumberFormat)obj).format);
		}
		return format.equals(obj);
	}

	public Object clone() {
		return format.clone();
	}

	public boolean isGroupingUsed() {
		return format.isGroupingUsed();
	}

	public void setGroupingUsed(boolean newValue) {
		format.setGroupingUsed(newValue);
	}

	public int getMaximumIntegerDigits() {
		return format.getMaximumIntegerDigits();
	}

	public void setMaximumIntegerDigits(int newValue) {
		format.setMaximumIntegerDigits(newValue);
	}

	public int getMinimumIntegerDigits() {
		return format.getMinimumIntegerDigits();
	}

	public void setMinimumIntegerDigits(int newValue) {
		format.setMinimumIntegerDigits(newValue);
	}

	public int getMaximumFractionDigits() {
		return format.getMaximumFractionDigits();
	}

	public void setMaximumFractionDigits(int newValue) {
		format.setMaximumFractionDigits(newValue);
	}

	public int getMinimumFractionDigits() {
		return format.getMinimumFractionDigits();
	}

	public void setMinimumFractionDigits(int newValue) {
		format.setMinimumFractionDigits(newValue);
	}

	public Currency getCurrency() {
		return format.getCurrency();
	}

	public void setCurrency(Currency currency) {
		format.setCurrency(currency);
	}

	public RoundingMode getRoundingMode() {
		return format.getRoundingMode();
	}

	public void setRoundingMode(RoundingMode roundingMode) {
		format.setRoundingMode(roundingMode);
	}

	public AttributedCharacterIterator formatToCharacterIterator(Object obj) {
		return format.formatToCharacterIterator(obj);
	}

	public Object parseObject(String source) throws ParseException {
		System.out.println("psrsed obj "+source);
		return format.parseObject(source);
	}

	public void setPattern(String newPattern) {
		// applyPattern resets digit counts, grouping and affixes from the pattern, replacing
		// values set earlier through the setters.
		format.applyPattern(newPattern);
	}
	
	

}
