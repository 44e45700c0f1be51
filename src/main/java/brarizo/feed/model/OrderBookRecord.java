/*
 * Turns one pipe-delimited order book line into 27 typed fields and derives nine of them from the
 * others. The line constructor splits and pads the text, parseValues turns the numeric positions
 * into Doubles, setData stores each position in its field, and computeDerivedValues fills indexes
 * 15 to 23 last. Every named getter and setter goes through the getData and setData switches, so
 * those two switches decide which field each index means. The typed fields are kept apart from the
 * base class vdata, which only convertType and toString touch here, and setters never refresh the
 * derived values on their own.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.util.Vector;

/**
 * One order book feed line held as 27 indexed fields. Indexes 15 to 23 are derived, and
 * computeDerivedValues recomputes them from the parsed fields.
 */
public final class OrderBookRecord extends AbstractRecord {

	/**
	 * Positions of each field in a split feed line, with 0 to 2 held by the base class. A new
	 * field needs a new index, a field, and cases in both getData and setData, plus a larger
	 * FIELD_COUNT, which sets the padding length and the loop bounds.
	 */
	public static final int ACTIONTYPE_INDEX      = 3;
	public static final int STOCK_INDEX      	  = 4;
	public static final int BOARD_INDEX 	      = 5;
	public static final int MARKET_INDEX		  = 6;
	public static final int BUY_FREQUENCY_INDEX   = 7;
	public static final int SELL_FREQUENCY_INDEX  = 8;
	public static final int BID_VALUE_INDEX       = 9;
	public static final int BID_VOLUME_INDEX      = 10;
	public static final int ASK_VALUE_INDEX       = 11;
	public static final int ASK_VOLUME_INDEX      = 12;
	public static final int LAST_VALUE_INDEX      = 13;
	public static final int LAST_VOLUME_INDEX     = 14;
	public static final int TOTAL_VALUE_INDEX     = 15;
	public static final int TOTAL_VOLUME_INDEX    = 16;
	public static final int DERIVED_VALUE1_INDEX  = 17;
	public static final int DERIVED_VOLUME1_INDEX = 18;
	public static final int DERIVED_VALUE2_INDEX  = 19;
	public static final int DERIVED_VOLUME2_INDEX = 20;
	public static final int DERIVED_VALUE3_INDEX  = 21;
	public static final int DERIVED_VOLUME3_INDEX = 22;
	public static final int DERIVED_VALUE4_INDEX  = 23;
	public static final int NAME_INDEX			  = 24;
	public static final int CATEGORY_INDEX        = 25;
	public static final int REMARKS_INDEX         = 26;
	public static final int FIELD_COUNT		      = 27;
	
	private static final long serialVersionUID = 7891111031929287100L;

	/**
	 * Parsed fields start as "" and 0.0, so after a blank line or the no-argument constructor the
	 * getters return non-null values.
	 */
	private String actionType = "";
	private String stock 	  = "";
	private String board 	  = "";
	private String market 	  = "";
	private Double buyFrequency = 0.0;
	private Double sellFrequency = 0.0;
	private Double bidValue 	= 0.0;
	private Double bidVolume 	= 0.0;
	private Double askValue 	= 0.0;
	private Double askVolume 	= 0.0;
	private Double lastValue 	= 0.0;
	private Double lastVolume 	= 0.0;
	
	/**
	 * Derived fields, whose names do not follow the index constants. valueDifference sits at
	 * DERIVED_VALUE2_INDEX and volumeDifference at DERIVED_VALUE3_INDEX, and they are reached
	 * through getValueSpread and getVolumeSpread.
	 */
	private Double totalValue 	= 0.0;
    private Double totalVolume 	= 0.0;
    private Double plusAskValue 	= 0.0;
    private Double valueSum 	= 0.0;
    private Double valueDifference 	= 0.0;
    private Double volumeSum 	= 0.0;
    private Double volumeDifference 	= 0.0;
    private Double netValue 	= 0.0;
    private Double netVolume 	= 0.0;

	private String name 	  = "";
	private String category   = "";
	private String remarks 	  = "";
	
	/**
	 * Copied once when the class loads, and both totals divide by it.
	 */
	private static final int VALUE_SCALE = Utils.VALUE_DIVISOR;
	
	/**
	 * computeDerivedValues is not called, so the derived fields stay at 0.0 until a caller runs
	 * it.
	 */
	public OrderBookRecord() {
		super(FIELD_COUNT);
	}
	
	/**
	 * line must not be null, because trim() is called on it. A blank line leaves every parsed
	 * field at its initial value.
	 */
	public OrderBookRecord(String line) {
		
		super(FIELD_COUNT, line);

		Vector vTmp = null;
		if(line.trim().length()>0) {
			
			Vector values = Utils.splitToVector(line, "|");
			// Short lines are padded to FIELD_COUNT with empty strings so parseValues can read
			// every position.
			int missing = FIELD_COUNT-values.size();
			// When the line has more than 27 parts, missing is negative and nothing is added.
			for (int i=0; i<missing; i++) {
				values.addElement(new String(""));
			}
			
			// parseValues returns the same Vector it was given, so vTmp and values are one object.
			vTmp = parseValues(values);
		}
		
		if (vTmp!=null) {
			// Runs over every element, including parts past index 26. Those were never parsed and
			// stay Strings, and setData ignores their indexes.
			for (int i=0; i<vTmp.size(); i++) {
				// A wrong-type value for one field is printed and skipped. The other fields are
				// still set.
				try {
					setData(vTmp.elementAt(i), i);
				} catch (Exception ex) {
					// Nothing is rethrown, so construction still finishes and the derived values
					// are computed from whichever fields were set.
					ex.printStackTrace();
				}
			}//~for
		}
		
		// Runs after every parsed field is set, because it reads them through the getters. Any
		// values the line held at indexes 15 to 23 are overwritten.
		computeDerivedValues();
	}
	
	/**
	 * Order matters: total value and total volume are set first, because value sum and net value
	 * read them back. The getter names do not match the index names. Value sum is at
	 * DERIVED_VOLUME1_INDEX, net value at DERIVED_VOLUME3_INDEX, and net volume at
	 * DERIVED_VALUE4_INDEX.
	 */
	public void computeDerivedValues()
	{
	    // Total value is bid value divided by VALUE_SCALE, and total volume is ask volume divided
	    // by VALUE_SCALE.
	    setTotalValue(new Double(getBidValue().doubleValue()/VALUE_SCALE));
        // Same pattern as total value, so with ask volume 3000 this stores 3000 divided by
        // VALUE_SCALE, as a floating-point result.
        setTotalVolume(new Double(getAskVolume().doubleValue()/VALUE_SCALE));
        // With bid value 5000 and ask volume 3000, this gives 8000, and the volume spread below
        // gives 2000.
        setPlusAskValue(new Double(getBidValue().doubleValue() + getAskVolume().doubleValue()));
        // With bid value 5000 and ask volume 3000, the two totals give 8000 divided by
        // VALUE_SCALE, which lands at DERIVED_VOLUME1_INDEX.
        setValueSum(new Double(getTotalValue().doubleValue() + getTotalVolume().doubleValue()));
        // Stored at DERIVED_VALUE2_INDEX, and computed as bid volume plus last value.
        setValueSpread(new Double(getBidVolume().doubleValue() + getLastValue().doubleValue()));
        // Stored at DERIVED_VOLUME2_INDEX (T.Avg): total value over total volume, 0 with none.
        double volume = getValueSpread().doubleValue();
        // Despite its name, volume holds the spread set just above, which is bid volume plus last
        // value. With plus-ask value 8000, bid volume 300 and last value 100, this stores 8000 /
        // 400 = 20. A spread of exactly 0 stores 0 instead of dividing.
        setVolumeSum(new Double(volume == 0 ? 0 : getPlusAskValue().doubleValue() / volume));
        // Stored at DERIVED_VALUE3_INDEX. This can be negative when ask volume is greater than bid
        // value.
        setVolumeSpread(new Double(getBidValue().doubleValue() - getAskVolume().doubleValue()));
        // Both totals were divided by the same scale, so this matches bid value minus ask volume
        // over VALUE_SCALE. With 5000 and 3000, that is 2000 divided by VALUE_SCALE.
        setNetValue(new Double(getTotalValue().doubleValue() - getTotalVolume().doubleValue()));
        // Net volume is bid volume minus last value, which can also go negative.
        setNetVolume(new Double(getBidVolume().doubleValue() - getLastValue().doubleValue()));	    
	}
	
	/**
	 * Buy plus sell frequency.
	 */
	public Double getTotalFreq()
	{
	    // The sum is built on each call and not stored. If either frequency was set to null
	    // through its setter, this throws NullPointerException.
	    return new Double(getBuyFrequency().doubleValue() + getSellFrequency().doubleValue());
	}
	
	public Double getTotalValue()
	{
	    // The derived getters return whatever computeDerivedValues last stored. After a setter
	    // changes bid value, ask volume, bid volume or last value, they stay stale until it runs
	    // again.
	    return (Double)getData(TOTAL_VALUE_INDEX);
	}
	
	public void setTotalValue(Double totalValue)
	{
	    setData(totalValue, TOTAL_VALUE_INDEX); 
	}
	
    
    public Double getTotalVolume()
    {
        return (Double)getData(TOTAL_VOLUME_INDEX);
    }
    
    public void setTotalVolume(Double totalVolume)
    {
        setData(totalVolume, TOTAL_VOLUME_INDEX); 
    }
    
    public Double getPlusAskValue()
    {
        return (Double)getData(DERIVED_VALUE1_INDEX);
    }
    
    public void setPlusAskValue(Double plusAsk)
    {
        setData(plusAsk, DERIVED_VALUE1_INDEX); 
    }
    
    public Double getValueSum()
    {
        return (Double)getData(DERIVED_VOLUME1_INDEX);
    }
    
    public void setValueSum(Double val)
    {
        setData(val, DERIVED_VOLUME1_INDEX); 
    }
    
    public Double getValueSpread()
    {
        // Reads the valueDifference field.
        return (Double)getData(DERIVED_VALUE2_INDEX);
    }
    
    public void setValueSpread(Double spread)
    {
        setData(spread, DERIVED_VALUE2_INDEX); 
    }

    public Double getVolumeSum()
    {
        return (Double)getData(DERIVED_VOLUME2_INDEX);
    }
    
    public void setVolumeSum(Double sum)
    {
        setData(sum, DERIVED_VOLUME2_INDEX); 
    }
    
    /**
     * Reads the volumeDifference field.
     */
    public Double getVolumeSpread()
    {
        return (Double)getData(DERIVED_VALUE3_INDEX);
    }
    
    public void setVolumeSpread(Double volumeSpread)
    {
        setData(volumeSpread, DERIVED_VALUE3_INDEX); 
    }

    public Double getNetValue()
    {
        return (Double)getData(DERIVED_VOLUME3_INDEX);
    }
    
    public void setNetValue(Double netValue)
    {
        setData(netValue, DERIVED_VOLUME3_INDEX); 
    }   
	
	public Double getNetVolume()
    {
        return (Double)getData(DERIVED_VALUE4_INDEX);
    }
    
    public void setNetVolume(Double netVolume)
    {
        setData(netVolume, DERIVED_VALUE4_INDEX); 
    }
	
	/**
	 * Parses the numeric vdata positions to Doubles, then recomputes the derived fields from the
	 * record's typed fields.
	 */
	@Override
	protected void convertType(){
		// Index 2 is not in this list, unlike in parseValues, so the seqno entry in vdata is left
		// as it is. Each listed position must hold a String, because the cast throws on an entry
		// that is already a Double.
		for(int i=0; i<OrderBookRecord.FIELD_COUNT; i++){
			switch(i){
				case BID_VALUE_INDEX: 
				case BID_VOLUME_INDEX:
				case ASK_VALUE_INDEX: 
				case ASK_VOLUME_INDEX: 
				case LAST_VALUE_INDEX: 
				case LAST_VOLUME_INDEX: 
				case BUY_FREQUENCY_INDEX:
				case SELL_FREQUENCY_INDEX:
				case TOTAL_VALUE_INDEX:
                case TOTAL_VOLUME_INDEX:
                case DERIVED_VALUE1_INDEX:
                case DERIVED_VALUE2_INDEX:
                case DERIVED_VALUE3_INDEX:
                case DERIVED_VALUE4_INDEX:
                case DERIVED_VOLUME1_INDEX:
                case DERIVED_VOLUME2_INDEX:
                case DERIVED_VOLUME3_INDEX:
				{
					vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String)vdata.elementAt(i), 0.0)), i);
					break;
				}			
			}//~switch
		}//~for
		
		// Reads the typed fields, not the vdata entries parsed just above.
		computeDerivedValues();
		
	}
	
	public String getActionType() {
	    return (String) getData(ACTIONTYPE_INDEX);
	}

	@Override
	public void setActiontype(String actiontype)
	{
	    setData(actiontype, ACTIONTYPE_INDEX);
	}
	
	public String getCategory() {
	    return (String) getData(CATEGORY_INDEX);
	}
	
	public void setCategory(String category)
	{
		setData(category, CATEGORY_INDEX);
	}
	
	public String getName() {
	    return (String) getData(NAME_INDEX);
	}
	
	public void setName(String name)
	{
		setData(name,NAME_INDEX);
	}
	
	public String getStock()
	{
		return (String)getData(STOCK_INDEX);
	}
	
	public void setStock(String stock)
	{
		setData(stock, STOCK_INDEX);
	}
	
	public String getBoard()
	{
		return (String)getData(BOARD_INDEX);
	}
	
	public void setBoard(String board)
	{
		setData(board, BOARD_INDEX);
	}
	
	public String getMarket()
	{
		return (String)getData(MARKET_INDEX);
	}
	
	public void setMarket(String market)
	{
		setData(market, MARKET_INDEX);
	}
	
	public Double getBuyFrequency() {
		return (Double)getData(BUY_FREQUENCY_INDEX);
	}
	
	public void setBuyFrequency(Double buyFrequency) {
	    setData(buyFrequency, BUY_FREQUENCY_INDEX);
	}
	
	public Double getSellFrequency() {
		return (Double)getData(SELL_FREQUENCY_INDEX);
	}
	
	public void setSellFrequency(Double sellFrequency) {
		
		setData(sellFrequency, SELL_FREQUENCY_INDEX);
	}
	
	public Double getBidValue() {
		return (Double)getData(BID_VALUE_INDEX);
	}

	/**
	 * computeDerivedValues unboxes this value, so after setting null here its next run throws
	 * NullPointerException. The same holds for ask volume, bid volume and last value.
	 */
	public void setBidValue(Double bidValue) {
	    setData(bidValue, BID_VALUE_INDEX);
	}
	
	public Double getBidVolume() {
		return (Double)getData(BID_VOLUME_INDEX);
	}

	public void setBidVolume(Double bidVolume)
	{
		setData(bidVolume, BID_VOLUME_INDEX);		
	}

	public Double getAskValue(){
		
		return (Double)getData(ASK_VALUE_INDEX);
	}
	
	public void setAskValue(Double askValue){

		setData(askValue, ASK_VALUE_INDEX);
		
	}
	
	public Double getAskVolume(){
		return (Double)getData(ASK_VOLUME_INDEX);
	}
	
	public void setAskVolume(Double askVolume){
		setData(askVolume, ASK_VOLUME_INDEX);
	}
	
	public Double getLastValue(){
	
		return (Double)getData(LAST_VALUE_INDEX);
	}
	
	public void setLastValue(Double lastValue){
				
		setData(lastValue, LAST_VALUE_INDEX);
	}
	
	public Double getLastVolume(){
		return (Double)getData(LAST_VOLUME_INDEX);
	}
	
	public void setLastVolume(Double lastVolume){
		setData(lastVolume, LAST_VOLUME_INDEX);
	}
	
	public String getRemarks(){
		return (String)getData(REMARKS_INDEX);
	}
	
	public void setRemarks(String remarks){
		setData(remarks, REMARKS_INDEX);
	}
	
	/**
	 * Shows the base class vdata, not the typed fields.
	 */
	@Override
	public String toString(){
		// setData writes only the typed fields, so values set or derived after construction need
		// not appear in this text.
		return vdata.toString();
	}
	
	/**
	 * Changes the given Vector in place. Index 2 and every numeric position become Doubles. The
	 * String positions (0, 1, 3 to 6, 24 to 26) are left as they are.
	 */
	@Override
	protected Vector parseValues(Vector vdata){
		for(int i=0; i<OrderBookRecord.FIELD_COUNT; i++){
			switch(i){
				case 2:
				case BID_VALUE_INDEX: 
				case BID_VOLUME_INDEX:
				case ASK_VALUE_INDEX: 
				case ASK_VOLUME_INDEX: 
				case LAST_VALUE_INDEX: 
				case LAST_VOLUME_INDEX: 
				case BUY_FREQUENCY_INDEX:
				case SELL_FREQUENCY_INDEX:
				case TOTAL_VALUE_INDEX:
				case TOTAL_VOLUME_INDEX:
                case DERIVED_VALUE1_INDEX:
                case DERIVED_VALUE2_INDEX:
                case DERIVED_VALUE3_INDEX:
                case DERIVED_VALUE4_INDEX:
                case DERIVED_VOLUME1_INDEX:
                case DERIVED_VOLUME2_INDEX:
                case DERIVED_VOLUME3_INDEX:
				{
					// parseDoubleOrDefault is given 0.0 as its default. Indexes 15 to 23 are
					// parsed here too, though the line constructor then overwrites them through
					// computeDerivedValues.
					vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String)vdata.elementAt(i), 0.0)), i);
					break;
				}			
			}
		}
		
		return vdata;
	}
	
	/**
	 * Any index outside 0..26 returns null.
	 */
	@Override
	public Object getData(int index){
		
	    // Returns the stored objects themselves. Index 2 gives seqno from the base class.
	    switch(index){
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
	    case BOARD_INDEX:
	        return this.board;
	    case MARKET_INDEX:
	         return this.market;
	    case BUY_FREQUENCY_INDEX:
			return this.buyFrequency;
		case SELL_FREQUENCY_INDEX:
			return this.sellFrequency;
		case BID_VALUE_INDEX:
			return this.bidValue;
		case BID_VOLUME_INDEX:
			return this.bidVolume;
		case ASK_VALUE_INDEX:
			return this.askValue;
		case ASK_VOLUME_INDEX:
			return this.askVolume;
		case LAST_VALUE_INDEX:
			return this.lastValue;
		case LAST_VOLUME_INDEX:
			return this.lastVolume;
		case NAME_INDEX:
		    return this.name;
		case CATEGORY_INDEX:
		    return this.category;
		case REMARKS_INDEX:
			return this.remarks;
		case TOTAL_VALUE_INDEX:
		    return this.totalValue;
        case TOTAL_VOLUME_INDEX:
            return this.totalVolume;		    
        case DERIVED_VALUE1_INDEX:
            return this.plusAskValue;		    
        case DERIVED_VOLUME1_INDEX:
            return this.valueSum;           
        case DERIVED_VALUE2_INDEX:
            return this.valueDifference;           
        case DERIVED_VOLUME2_INDEX:
            return this.volumeSum;           
        case DERIVED_VALUE3_INDEX:
            return this.volumeDifference;           
        case DERIVED_VOLUME3_INDEX:
            return this.netValue;           
        case DERIVED_VALUE4_INDEX:
            return this.netVolume;                            
		}
		return null;
	}
	
	/**
	 * Unknown indexes are ignored. A value of the wrong type for its slot throws
	 * ClassCastException.
	 */
	@Override
	public void setData(Object value, int index)
	{
		
		// Only stores the value. Nothing here updates vdata or reruns computeDerivedValues, so
		// changing an input field leaves indexes 15 to 23 as they were.
		switch(index){
			case 0:
				this.header = (String)value;
				break;
			case 1:
				this.type = (String)value;
				break;
			case 2:
				this.seqno = (Double)value;				
				break;

			case ACTIONTYPE_INDEX:
			    this.actionType = (String)value;
			    break;
			case STOCK_INDEX:
			    this.stock = (String)value;
			    break;
			case BOARD_INDEX:
                this.board = (String)value;
                break;
			case MARKET_INDEX:
			    this.market = (String)value;
			    break;
			case BUY_FREQUENCY_INDEX:
			    this.buyFrequency = (Double)value;
			    break;
			case SELL_FREQUENCY_INDEX:
			    this.sellFrequency = (Double)value;
			    break;
			case BID_VALUE_INDEX:
			    this.bidValue = (Double)value;
			    break;
			case BID_VOLUME_INDEX:
			    this.bidVolume = (Double)value;
			    break;
			case ASK_VALUE_INDEX:
			    this.askValue = (Double)value;
			    break;
			case ASK_VOLUME_INDEX:
			    this.askVolume = (Double)value;
			    break;
			case LAST_VALUE_INDEX:
			    this.lastValue = (Double)value;
			    break;
			case LAST_VOLUME_INDEX:
			    this.lastVolume = (Double)value;
			    break;
			case NAME_INDEX:
			    this.name = (String)value;
			    break;
			case CATEGORY_INDEX:
			    this.category = (String)value;
			    break;
			case REMARKS_INDEX:
			    this.remarks = (String)value;
			    break;
			case TOTAL_VALUE_INDEX:
			    this.totalValue = (Double)value;
			    break;
            case TOTAL_VOLUME_INDEX:
                this.totalVolume = (Double)value;
                break;
            case DERIVED_VALUE1_INDEX:
                this.plusAskValue = (Double)value;
                break;
            case DERIVED_VOLUME1_INDEX:
                this.valueSum = (Double)value;
                break;
            case DERIVED_VALUE2_INDEX:
                this.valueDifference = (Double)value;
                break;
            case DERIVED_VOLUME2_INDEX:
                this.volumeSum = (Double)value;
                break;
            case DERIVED_VALUE3_INDEX:
                this.volumeDifference = (Double)value;
                break;
            case DERIVED_VOLUME3_INDEX:
                this.netValue = (Double)value;
                break;
            case DERIVED_VALUE4_INDEX:
                this.netVolume = (Double)value;
                break;			    
		}
	}
}
