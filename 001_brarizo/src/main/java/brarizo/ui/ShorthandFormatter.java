package brarizo.ui;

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
		// The letters are removed and zeros appended at the end, so "12h" becomes "1200" and "5t"
		// becomes "5000"; "h" is checked first.
		System.out.println("stringToValue "+s);
		getFormattedTextField();
		
		// "h" stands for hundreds, "t" for thousands
		if(s.contains("h")) s = s.replace("h", "")+"00";
		else if(s.contains("t")) s = s.replace("t", "")+"000";
		
		return super.stringToValue(s);
	}

}
