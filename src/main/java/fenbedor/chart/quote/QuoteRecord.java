/*
 * Holds one quote's fields as strings in a Hashtable under keys such as stock, date, high and
 * close. Each getter calls toString on the stored value, so reading a key never set throws
 * NullPointerException.
 */
package fenbedor.chart.quote;

import java.util.Hashtable;

/**
 * Basic quote details backed by a hashtable
 */
public class QuoteRecord {
        
	protected final static long serialVersionUID = 7891111031929287100L;
	protected Hashtable values = new Hashtable();

    public QuoteRecord() {
    	values = new Hashtable();
    }
    
    public QuoteRecord(Hashtable hashtable) {
    	// Keeps the caller's table itself, so setters write straight into it.
    	values = hashtable;
    }

	public String getStock() {
		return values.get("stock").toString(); 
	}
	
	public void setStock(String stock) {
		values.put("stock", stock);
	}
	
	public String getDate() {
		String date = values.get("date").toString(); 
		// A date exactly 10 characters long gets a fixed " 16:00" appended; any other length
		// passes through unchanged.
		if(date.length() == 10)
			date += " 16:00";
		return date;
	}
	
	public void setDate(String date) {
		values.put("date", date);
	}
    
	public String getTime() {
		return values.get("time").toString(); 
	}
	
	public void setTime(String time) {
		values.put("time", time);
	}
	
	public String getHigh() {
		return values.get("high").toString();
	}
	
	public void setHigh(String high) {
		values.put("high", high);
	}

	public String getLow() {
		return values.get("low").toString();
	}

	public void setLow(String low) {
		values.put("low", low);
	}

	public String getOpen() {
		return values.get("open").toString();
	}
	
	public void setOpen(String open) {
		values.put("open", open);
	}

	public String getClose() {
		return values.get("close").toString();
	}

	public void setClose(String close) {
		values.put("close", close);
	}
	
	public String getVolume() {
		return values.get("volume").toString();
	}

	public void setVolume(String volume) {
		values.put("volume", volume);
	}

}
