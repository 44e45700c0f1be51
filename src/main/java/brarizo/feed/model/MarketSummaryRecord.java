/*
 * Holds one pipe-delimited market summary row as twelve typed fields. Indexes 0 to 2 live in the
 * inherited header, type and seqno fields, 3 and 4 are Strings, and 5 to 11 are Doubles. The line
 * constructor splits and pads the text, parseValues turns the numeric positions into Doubles, and
 * setData then routes each value by index to its field. getData reads by the same indexes, and the
 * named getters and setters wrap those two methods.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.util.Vector;

public final class MarketSummaryRecord extends AbstractRecord {

	private static final long serialVersionUID = -9155545002187918243L;
    
    public static final int ACTIONTYPE_INDEX  = 3;
	public static final int STOCK_INDEX		  = 4;
	public static final int PRICE_INDEX       = 5;
	public static final int LOT_INDEX         = 6;
	public static final int FREQUENCY_INDEX   = 7;
	public static final int VALUE_INDEX       = 8;
	public static final int BUY_VOLUME_INDEX  = 9;
	public static final int SELL_VOLUME_INDEX = 10;
	public static final int PREVIOUS_INDEX    = 11;
	
	public static final int FIELD_COUNT		  = 12;

    
    /**
     * Defaults kept when the line is blank or a field is never set: empty Strings and 0.0.
     */
    private String actionType = "";
	private String stock = "";
    private Double price = 0.0;
    private Double lot = 0.0;
    private Double frequency = 0.0;
    private Double value = 0.0;
    private Double buyVolume = 0.0;
    private Double sellVolume = 0.0;
    private Double previous = 0.0;
	
	public MarketSummaryRecord() {
		super(FIELD_COUNT);
	}
	
	/**
	 * The line must be non-null, since it is trimmed; a blank line leaves every field at its
	 * default.
	 */
	public MarketSummaryRecord(String line) {
		super(FIELD_COUNT, line);
		
		Vector vTmp = null;
		if(line.trim().length()>0) {
			Vector values = Utils.splitToVector(line, "|");
			// Pads short rows with empty Strings so parseValues can read all twelve positions; for
			// example, a line with 9 fields gets 3 added. A longer row makes this negative, and
			// the loop does nothing.
			int missing = FIELD_COUNT-values.size();
			for (int i=0; i<missing; i++) {
				values.addElement(new String(""));
			}			
			vTmp = parseValues(values);
		}
		
		if (vTmp!=null) {
			// Positions past 11 reach setData, whose switch ignores them. A bad cast on one field
			// is printed, and the remaining fields are still set.
			for (int i=0; i<vTmp.size(); i++) {
				try {
					setData(vTmp.elementAt(i), i);
				} catch (Exception ex) {
					ex.printStackTrace();
				}		
			}//~for
		}
	}
	
	/**
	 * Converts the inherited vdata in place. The Strings at positions 2 and 5 to 8 are parsed and
	 * divided by 1000, so 12500 becomes 12.5, while positions 9 to 11 are parsed without scaling.
	 * Each of those slots must hold a String, or the cast throws.
	 */
	@Override
	protected void convertType()
	{
		for(int i=0; i<FIELD_COUNT; i++){
			switch(i){
				case 2:
				case PRICE_INDEX:
				case LOT_INDEX: 
				case FREQUENCY_INDEX: 
				case VALUE_INDEX: 
				{
					// these fields arrive scaled by 1000
					Double parsed = new Double(Utils.parseDoubleOrDefault((String)vdata.elementAt(i), 0.0));
					vdata.setElementAt(parsed / 1000.0, i);
					break;
				}
				case BUY_VOLUME_INDEX: 
				case SELL_VOLUME_INDEX: 
				case PREVIOUS_INDEX: 
					vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String)vdata.elementAt(i), 0.0)), i);
					break;
			}//~switch
		}//~for
	}
	
	public String getStock() {
	    return (String) getData(STOCK_INDEX);
	}
	
	public void setStock(String stockString) {
	    setData(stockString, STOCK_INDEX);
	}	

	public String getActionType() {
	    return (String) getData(ACTIONTYPE_INDEX);
	}

	@Override
	public void setActiontype(String actiontype)
	{
	    setData(actiontype, ACTIONTYPE_INDEX);
	}
	
	public Double getPrice()
	{
		return (Double)getData(PRICE_INDEX);
	}
	
	public void setPrice(Double price)
	{
		setData(price, PRICE_INDEX);
	}

	public Double getLot()
	{
		return (Double)getData(LOT_INDEX);
	}
	
	public void setLot(Double lot)
	{
		setData(lot, LOT_INDEX);		
	}

	public void setValue(Double value)
	{
		setData(value, VALUE_INDEX);
	}

	public Double getValue()
	{
		return (Double)getData(VALUE_INDEX);
	}	
	
	public Double getFrequency()
	{
		return (Double)getData(FREQUENCY_INDEX);
	}
	
	public void setFrequency(Double frequency)
	{
		setData(frequency, FREQUENCY_INDEX);
	}
	
	/**
	 * Unlike convertType, this parses positions 2 and 5 to 11 without scaling, passing 0.0 as the
	 * default. The parameter shadows the inherited vdata, so the given vector is changed in place
	 * and returned.
	 */
	@Override
	protected Vector parseValues(Vector vdata){
		for(int i=0; i<MarketSummaryRecord.FIELD_COUNT; i++){
			switch(i){
				case 2:
				case PREVIOUS_INDEX: 
				case VALUE_INDEX: 
				case SELL_VOLUME_INDEX: 
				case BUY_VOLUME_INDEX: 
				case FREQUENCY_INDEX: 
				case LOT_INDEX: 
				case PRICE_INDEX:
				{
					vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String)vdata.elementAt(i), 0.0)), i);
					break;
				}	
			}//~switch
		}//~for
		
		return vdata;
	}
	
	@Override
	public Object getData(int index)
	{
	    switch(index)
	    {
	    case 0:
	        return this.header;
	    case 1:
	        return this.type;
	    case 2:
	        return this.seqno;

	    case ACTIONTYPE_INDEX:
	        return this.actionType;
	    case STOCK_INDEX:
	        return this.stock;
	    case PRICE_INDEX:
	         return this.price;
	    case LOT_INDEX:
			return this.lot;
		case FREQUENCY_INDEX:
			return this.frequency;
		case VALUE_INDEX:
			return this.value;
		case BUY_VOLUME_INDEX:
			return this.buyVolume;
		case SELL_VOLUME_INDEX:
			return this.sellVolume;
		case PREVIOUS_INDEX:
			return this.previous;
			
        }
        // Indexes outside 0 to 11 fall through to null.
        return null;
    }
    
    @Override
    public void setData(Object value, int index)
    {
        // Each value is cast to its slot's type, so a Double at a String index, or the reverse,
        // throws ClassCastException; unknown indexes are ignored.
        switch(index)
        {
        case 0:
            this.header = (String) value;
            break;
        case 1:
            this.type = (String) value;
            break;
        case 2:
            this.seqno = (Double) value;
            break;

        case ACTIONTYPE_INDEX:
            this.actionType = (String) value;
            break;
        case STOCK_INDEX:
            this.stock = (String) value;
            break;
        case PRICE_INDEX:
            this.price = (Double) value;
            break;
        case LOT_INDEX:
			this.lot = (Double) value;
			break;
		case FREQUENCY_INDEX:
			this.frequency = (Double) value;
			break;
		case VALUE_INDEX:
			this.value = (Double) value;
			break;
		case BUY_VOLUME_INDEX:
			this.buyVolume = (Double) value;
			break;
		case SELL_VOLUME_INDEX:
			this.sellVolume = (Double) value;
			break;
		case PREVIOUS_INDEX:
			this.previous = (Double) value;
			break;
        }
    }    
}
