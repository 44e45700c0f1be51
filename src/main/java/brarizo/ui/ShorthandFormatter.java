package brarizo.ui;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.InternationalFormatter;

public class ShorthandFormatter extends InternationalFormatter {
	
	private Format format;

	public ShorthandFormatter(Format format) {
		this.format = format;
		
		setFormat(format);
	}
	
	public String valueToString(Object value) throws ParseException {
		System.out.println("valueToString "+value);
		
		return super.valueToString(value);
	}
	
	public Object stringToValue(String s) throws ParseException {
		// The letters are removed and the decimal point moved right, so "12h" becomes "1200" and "5t"
		// becomes "5000"; "h" is checked first.
		System.out.println("stringToValue "+s);
		getFormattedTextField();
		
		// "h" stands for hundreds, "t" for thousands
		if(s.contains("h")) s = shiftPoint(s.replace("h", ""), 2);
		else if(s.contains("t")) s = shiftPoint(s.replace("t", ""), 3);
		
		return super.stringToValue(s);
	}

	private String shiftPoint(String s, int places) {
		char sep = format instanceof DecimalFormat ? ((DecimalFormat) format).getDecimalFormatSymbols().getDecimalSeparator() : '.';
		int i = s.indexOf(sep);
		String frac = i < 0 ? "" : s.substring(i + 1);
		while(frac.length() < places) frac += "0";
		String rest = frac.substring(places);
		return (i < 0 ? s : s.substring(0, i)) + frac.substring(0, places) + (rest.isEmpty() ? "" : sep + rest);
	}

}
