/*
 * Holds a FIX-style message as a Hashtable from integer tag to string value. It can be built from
 * "tag=value" pieces, read back as strings, doubles, integers or timestamps, and rendered as
 * pipe-separated text. The typed setters store strings, so every value reads back through the
 * string-based getters.
 */
package brarizo.trading.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FixMessage {
	Hashtable fields = new Hashtable();
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	public FixMessage(){
		
	}
	
	public FixMessage(Hashtable fields){
		this.fields = fields;
	}
	
	/**
	 * Each piece must be "tag=value" with exactly one '='. For example, "35=D" stores 35→"D".
	 * "58=a=b" is skipped, and so is "58=", because split drops the trailing empty part. A
	 * non-numeric tag makes Integer.parseInt throw.
	 */
	public FixMessage(String data[]){
		int y;
		for(int x=0; x < data.length; x++) {
			String dataarr[] = data[x].split("\\=");
			if(!data[x].isEmpty() && dataarr.length == 2) {
				y = Integer.parseInt(dataarr[0]);
				fields.put(y,dataarr[1]);
			}
		} 
	}
	
	/**
	 * Returns an empty string, never null, for an absent tag.
	 */
	public String getField(Integer field){
		if(fields.containsKey(field))
			return (String)fields.get(field);
		return "";
	}
	
	public void removeField(Integer field){
		fields.remove(field);
	}
	
	public Hashtable getFields(){
		return fields;
	}
	
	public void setFields(Hashtable fields){
		this.fields = fields;
	}
	
	/**
	 * Returns null for an absent tag. A present but non-numeric value makes Double.valueOf throw
	 * NumberFormatException.
	 */
	public Double getDoubleField(Integer field){
		Double value = null;
		if(fields.containsKey(field)){
			value = Double.valueOf((String)fields.get(field));
		}
		return value;
	}
 
	public String getMsgType(){
		// tag 35 is the FIX MsgType field
		return getField(Integer.valueOf(35));
	}
	
	/**
	 * Same contract as getDoubleField: null when the tag is absent, NumberFormatException when the
	 * text is not an integer.
	 */
	public Integer getIntField(Integer field){
		Integer value = null;
		if(fields.containsKey(field)){
			value = Integer.valueOf((String)fields.get(field));
		}
		return value;
	}
	
	public boolean hasField(Integer field){
		return fields.containsKey(field);
	}
	
	public void setField(Integer fieldName, String data) {
		fields.put(fieldName,data);
	}
	
	public void setField(Integer fieldName, Double data) {
		// %f gives six decimals with a '.' separator. For example, 1.5 is stored as "1.500000".
		fields.put(fieldName,String.format(Locale.ROOT,"%f",data));
	}
	
	public void setField(Integer fieldName, Integer data) {
		fields.put(fieldName,String.format("%d",data));
	}
	
	/**
	 * Locks the table while iterating, so puts from other threads cannot disturb the loop. Order
	 * follows the Hashtable's internal order, not tag order, and every pair ends with '|', as in
	 * "35=D|49=X|".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		synchronized(fields){
			for (Iterator i = fields.keySet().iterator(); i.hasNext();) {
				Integer fieldId = (Integer)i.next();
				String value = (String)fields.get(fieldId);
				sb.append(fieldId).append("=").append(value).append("|");
			}
		}
		return sb.toString();
	}
	/**
	 * Reads "yyyyMMdd-HH:mm:ss", with or without ".SSS", the form the client writes its own
	 * timestamps in. Returns null when the tag is absent or does not parse.
	 */
	public Date getTimestamp(int field) {		
		// An absent tag yields the empty string, which fails to parse, so the method returns null.
		String value = getField(field);
		if (value == null) {
			return null;
		}
		try {
			// "yyyyMMdd-HH:mm:ss" is 17 characters long, so any longer value is parsed with the
			// millisecond pattern.
			return new SimpleDateFormat(value.length() > 17 ? "yyyyMMdd-HH:mm:ss.SSS" : "yyyyMMdd-HH:mm:ss").parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * The int is boxed to Integer so it matches the keys stored by the constructors.
	 */
	public Double getDouble(int field) {
		return getDoubleField(field);
	}
	
}
