/*
 * Models one stock quote as typed private fields addressed by column indices 0 to 27 through
 * getData and setData, plus fields outside that scheme such as change rate, price limits and lot
 * and frequency counts. A record starts empty, or from a pipe-separated line that is split,
 * padded, parsed into Double by parseValues and stored index by index. updateDerivedValues then
 * overwrites the low price, average price, P/E ratio and turnover columns with computed figures,
 * and market cap and adjusted price are scaled down. Records are equal and ordered by their code
 * and board pair.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.RowCell;

import brarizo.feed.core.Utils;

import java.util.Vector;

public final class StockSummary extends AbstractRecord
{

	private static final long serialVersionUID = 7521643761609146891L;

	public static final int CODE = 3;

	public static final int BOARD = 4;

	public static final int SECTOR = 5;

	public static final int PREVIOUS_PRICE = 6;

	public static final int OPEN_PRICE = 7;

	public static final int HIGH_PRICE = 8;

	public static final int LAST_PRICE = 9;

	public static final int LOW_PRICE = 10;// holds the price change

	public static final int VOLUME = 11;

	public static final int VALUE = 12;

	public static final int BID_PRICE = 13;// holds the trade count

	public static final int BID_VOLUME = 14;// holds the best bid

	public static final int OFFER_PRICE = 15;

	public static final int OFFER_VOLUME = 16;

	public static final int FOREIGN_BUY = 17;

	public static final int MARKET_CAP = 18;

	public static final int SHARES_OUTSTANDING = 19;

	public static final int ADJUSTED_PRICE = 20;

	public static final int AVERAGE_PRICE = 21;// holds the percent change

	/**
	 * Overwritten by updateDerivedValues with value divided by volume, whatever the line carried.
	 */
	public static final int PE_RATIO = 22;

	public static final int NOTE = 23;//must be default ""
	
	/**
	 * Overwritten by updateDerivedValues with volume divided by 500.
	 */
	public static final int TURNOVER = 24;
	
	public static final int REMARK = 25;
	
	public static final int ALIAS = 26;
	
	public static final int CATEGORY = 27;
	
	private String code = "";

	private String board = "";

	private String sector = "";

	/**
	 * Numeric fields start at 0 rather than null so updateDerivedValues can unbox them on an empty
	 * record.
	 */
	private Double previousPrice = Double.valueOf(0);// 6

	private Double openPrice = Double.valueOf(0);// 7

	private Double highPrice = Double.valueOf(0);// 8

	private Double lastPrice = Double.valueOf(0);// 9

	private Double lowPrice = Double.valueOf(0);// 10

	private Double volume = Double.valueOf(0);// 11

	private Double value = Double.valueOf(0);// 12

	private Double bidPrice = Double.valueOf(0);// 13

	private Double bidVolume = Double.valueOf(0);// 14

	private Double offerPrice = Double.valueOf(0);// 15

	private Double offerVolume = Double.valueOf(0);// 16

	private Double foreignBuy = Double.valueOf(0);// 17

	private Double marketCap = Double.valueOf(0);// 18

	private Double sharesOutstanding = Double.valueOf(0);// 19

	private Double adjustedPrice = Double.valueOf(0);// 20

	private Double averagePrice = Double.valueOf(0);// 21

	private Double peRatio = Double.valueOf(0);// 22

	private String note = "";// 23

	private Double turnover = Double.valueOf(0);// 24
	
	private String remark = "";//25
	
	private String alias = "";//26
	
	private String category = "";//27
	
	/**
	 * These fields have no column index, so getData and setData never reach them. lowerLimit and
	 * upperLimit are also set by the line constructor; the others change only through their
	 * setters.
	 */
	private Double changeRate = Double.valueOf(0);
	private Double changePercent = Double.valueOf(0);
	private Double lowerLimit = Double.valueOf(0);
	private Double upperLimit = Double.valueOf(0);
	
	private long buyLots = 0L;
	private long sellLots = 0L;
	private long buyFrequency = 0L;
	private long sellFrequency = 0L;
	private long totalFrequency = 0L;
	
	public StockSummary()
	{
		super(27);
	}
	
	public StockSummary(String line)
	{
		super(27, line);
		// parse all
		Vector parsedStrings = null;

		// line must be non-null. A blank line skips parsing, so every field keeps its default, yet
		// the derived columns and scaling below still run.
		if (line.trim().length() > 0)
		{
			Vector vs = Utils.splitToVector(line, "|");
			// Pads to 27 entries so parseValues can address indices 0 to 26; for example, a
			// 20-field line gets 7 empty strings. Longer lines leave diff negative and add
			// nothing, and only a line of 28 or more fields fills CATEGORY.
			int diff = 27 - vs.size();

			for (int i = 0; i < diff; i++)
				vs.addElement(new String(""));

			parsedStrings = parseValues(vs);
		}

		if (parsedStrings != null)
			for (int i = 0; i < parsedStrings.size(); i++)
			{
				// A value whose type does not match the field's cast throws ClassCastException; it
				// is printed and the loop moves to the next index. Indices past 27 fall to
				// setData's default and are dropped.
				try
				{
					setData(parsedStrings.elementAt(i), i);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}

		// Replaces whatever the line held at indices 10, 21, 22 and 24.
		updateDerivedValues();
		
		//set table adjusted price and marketcap....
		
		setMarketCap(new Double(getMarketCap().doubleValue() / Utils.ONE_HUNDRED.intValue()));
		setAdjustedPrice(new Double(getAdjustedPrice().doubleValue() / Utils.ONE_HUNDRED.intValue()));
		
		// Reads raw fields 22 and 23 again, without the padding above. String.split drops trailing
		// empty fields, so fewer than 24 pieces can remain. Double.parseDouble throws
		// NumberFormatException on empty or non-numeric text, which escapes the constructor. Field
		// 23 is also the one stored as NOTE.
		String[] stks = line.split("\\|");
		if (stks.length>=24) {
			lowerLimit = Double.parseDouble(stks[22]);
			upperLimit = Double.parseDouble(stks[23]);
		}
	}

	/**
	 * Works on the inherited vdata vector, not on the typed fields. Each listed index must hold a
	 * String, parsed to Double with default 0, or the cast throws ClassCastException. The derived
	 * values and the 500 scaling then run on the fields through getData and setData.
	 */
	protected void convertType()
	{
		for (int i = 0; i < 27; i++)
		{
			switch (i)
			{
				case PREVIOUS_PRICE:
				case OPEN_PRICE:
				case HIGH_PRICE:
				case LAST_PRICE:
				case LOW_PRICE:
				case VOLUME :
				case VALUE :
				case BID_PRICE :
				case BID_VOLUME :
				case OFFER_PRICE :
				case OFFER_VOLUME :
				case FOREIGN_BUY :
				case MARKET_CAP :
				case 19 ://shares_outstanding
				case 20 ://adjusted_price
				case 21 ://average price
				case 22 ://p/e ratio
				case TURNOVER :
				case 26 :
				case 27:
					vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(i), 0)), i);
					break;
				default :
			}
		}

		updateDerivedValues();
		
		setMarketCap(new Double(getMarketCap().doubleValue() / 500));
		setAdjustedPrice(new Double(getAdjustedPrice().doubleValue() / 500));
	}

	/**
	 * Recomputes columns from last price, previous price, volume and value, all of which must be
	 * non-null because they are unboxed. Example: last 110, previous 100, value 110000 and volume
	 * 1000 give change 10, percent 10 * 100 / 100 = 10, P/E column 110000 / 1000 = 110, and
	 * turnover 1000 / 500 = 2.
	 */
	public void updateDerivedValues()
	{
		setData(getLastPrice(), LAST_PRICE);

		double from09d = getLastPrice();
		double from06d = getPreviousPrice();
		double change = from09d - from06d;

		// the change goes to LOW_PRICE, the percent change to AVERAGE_PRICE
		if (from09d == 0)
		{
			setLowPrice(Double.valueOf(0));
			setAveragePrice(Double.valueOf(0));
		}
		else
		{
			setLowPrice(Double.valueOf(change));

			// A zero previous price would divide by zero and yield infinity, so the percent is set
			// to 0 instead.
			if (from06d != 0)
				setAveragePrice(Double.valueOf(change * 100 / from06d));
			else
				setAveragePrice(Double.valueOf(0));
		}

		double pe = 0;

		// Zero volume gives 0 rather than infinity or NaN.
		if (getVolume().doubleValue() == 0)
			pe = 0;
		else
			pe = getValue().doubleValue() / getVolume().doubleValue();

		setPeRatio(Double.valueOf(pe));

		setTurnover(Double.valueOf(getVolume().doubleValue() / 500));
	}

	public String getCode()
	{
		return (String) getData(CODE);
	}

	public void setCode(String code)
	{
		setData(code, CODE);
	}

   
    public String getNote()
    {
        return (String) getData(NOTE);
    }
    
    public void setNote(String note)
    {
        setData(note, NOTE);
    }
    	
	public String getBoard()
	{
		return (String) getData(BOARD);
	}

	public void setBoard(String board)
	{
		setData(board, BOARD);
	}

	public String getSector()
	{
		return (String) getData(SECTOR);
	}

	public void setSector(String sector)
	{
		setData(sector, SECTOR);
	}

	public Double getPreviousPrice()
	{
		return (Double) getData(PREVIOUS_PRICE);
	}

	public void setPreviousPrice(Double previousPrice)
	{
		setData(previousPrice, PREVIOUS_PRICE);
	}

	public Double getAveragePrice()
	{
		return (Double) getData(AVERAGE_PRICE);
	}

	public void setAveragePrice(Double averagePrice)
	{
		setData(averagePrice, AVERAGE_PRICE);
	}

	public Double getOpenPrice()
	{
		return (Double) getData(OPEN_PRICE);
	}

	public void setOpenPrice(Double openPrice)
	{
		setData(openPrice, OPEN_PRICE);
	}

	public Double getHighPrice()
	{
		return (Double) getData(HIGH_PRICE);
	}

	public void setHighPrice(Double highPrice)
	{
		setData(highPrice, HIGH_PRICE);
	}

	public Double getLastPrice()
	{
		return (Double) getData(LAST_PRICE);
	}

	/**
	 * Only this setter recomputes the derived columns. Setting previous price, volume or value
	 * afterwards leaves them as they were until updateDerivedValues is called again.
	 */
	public void setLastPrice(Double lastPrice)
	{
		setData(lastPrice, LAST_PRICE);
		updateDerivedValues();
	}

	public Double getLowPrice()
	{
		return (Double) getData(LOW_PRICE);
	}

	public void setLowPrice(Double lowPrice)
	{
		setData(lowPrice, LOW_PRICE);
	}

	public Double getVolume()
	{
		return (Double) getData(VOLUME);
	}

	public void setVolume(Double volume)
	{
		setData(volume, VOLUME);
	}
	
	public Double getTurnover()
	{
		return (Double) getData(TURNOVER);
	}

	public void setTurnover(Double turnover)
	{
		setData(turnover, TURNOVER);
	}

	public Double getValue()
	{
		return (Double) getData(VALUE);
	}

	public void setValue(Double value)
	{
		setData(value, VALUE);
	}

	public Double getBidPrice() {
		return (Double) getData(BID_PRICE);
	}
	public void setBidPrice(Double bidPrice)
	{
		setData(bidPrice, BID_PRICE);
	}

	public Double getBidVolume() {
		return (Double) getData(BID_VOLUME);
	}
	public void setBidVolume(Double bidVolume)
	{
		setData(bidVolume, BID_VOLUME);
	}
	
	public Double getOfferPrice() {
		return (Double) getData(OFFER_PRICE);
	}
	public void setOfferPrice(Double offerPrice)
	{
		setData(offerPrice, OFFER_PRICE);
	}

	public Double getOfferVolume()
	{
		return (Double) getData(OFFER_VOLUME);
	}
	public void setOfferVolume(Double offerVolume)
	{
		setData(offerVolume, OFFER_VOLUME);
	}

	public Double getForeignBuy()
	{
		return (Double) getData(FOREIGN_BUY);
	}

	public void setForeignBuy(Double foreignBuy)
	{
		setData(foreignBuy, FOREIGN_BUY);
	}

	public Double getMarketCap()
	{
		return (Double) getData(MARKET_CAP);
	}
	public void setMarketCap(Double marketCap)
	{
		setData(marketCap, MARKET_CAP);
	}

	public Double getSharesOutstanding()
	{
		return (Double) getData(SHARES_OUTSTANDING);
	}
	public void setSharesOutstanding(Double sharesOutstanding)
	{
		setData(sharesOutstanding, SHARES_OUTSTANDING);
	}

	public Double getAdjustedPrice()
	{
		return (Double) getData(ADJUSTED_PRICE);
	}
	
	public void setAdjustedPrice(Double adjustedPrice)
	{
		setData(adjustedPrice, ADJUSTED_PRICE);
	}

	public Double getPeRatio() {
		return (Double) getData(PE_RATIO);
	}
	
	public void setPeRatio(Double peRatio) {
		setData(peRatio, PE_RATIO);
	}

	public String getRemark()
	{
		return (String) getData(REMARK);
	}
	
	public void setRemark(String remark)
	{
		setData(remark, REMARK);
	}

	/**
	 * k must be a StockSummary. Keys join code and board with a dash and compare as text, so
	 * BUMI-RG sorts before BUMI-TN. A null code or board becomes the text null in the key.
	 */
	public int compareByKey(Object k)
	{
		StockSummary other = (StockSummary) k;
		String otherKey = other.getCode() + "-" + other.getBoard();
		String ownKey = getCode() + "-" + getBoard();
		return ownKey.compareTo(otherKey);
	}

	/**
	 * Reads the field directly; the same value is column ALIAS through getData.
	 */
	public String getAlias()
	{
		return alias;
	}
	
	public void setAlias(String alias){
		this.alias = alias;
	}
	
	/**
	 * Equality is code plus board, and other fields, including prices, are ignored. A
	 * non-StockSummary argument throws ClassCastException, and a null argument or one with a null
	 * code throws NullPointerException.
	 */
	public boolean equals(Object obj)
	{
		StockSummary ss = (StockSummary) obj;
		return ss.getCode().equals(getCode()) && ss.getBoard().equals(getBoard());
	}

	/**
	 * Shows that Vector.indexOf finds a record by code and board alone: the second BUMI/RG record
	 * replaces the first at index 0, and the output is 1 30.0.
	 */
	public static void main(String[] args)
	{
		Vector vs = new Vector();
		StockSummary ss = new StockSummary();
		ss.setCode("BUMI");
		ss.setBoard("RG");
		ss.setLastPrice(Double.valueOf(25));
		vs.add(ss);

		ss = new StockSummary();
		ss.setCode("BUMI");
		ss.setBoard("RG");
		ss.setLastPrice(Double.valueOf(30));
		int index = vs.indexOf(ss);
		vs.set(index, ss);

		ss = (StockSummary) vs.get(index);
		System.out.println(vs.size() + " " + ss.getLastPrice());
	}

	/**
	 * Rebuilds the inherited cell list through convertColumn whenever its size differs from nsize,
	 * then returns cell i; an index outside that list throws.
	 */
	public RowCell getColumn(int i)
	{
		if (vcolumn.size() != nsize)
		{
			convertColumn();
		}

		return (RowCell) vcolumn.get(i);
	}

	/**
	 * Converts in place and returns the same vector, which must hold at least 27 entries. Index 2
	 * and the numeric indices 6 to 22 and 24 are passed through Utils.parseDoubleOrDefault with
	 * default 0. Code, board, sector, note, remark, alias and category stay String.
	 */
	@Override
	protected Vector parseValues(Vector fdata)
	{
		for (int i = 0; i < 27; i++)
		{
			switch (i)
			{
				case 2 :
				case 6 : //case PreviousPrice
				case 7 : //case OpenPrice
				case 8 : //case HighPrice
				case 9 : //case LastPrice
				case 10 : //case LowPrice
				case 11 : //case Qty
				case 12 : //case Amount
				case 13 : //case BidPrice
				case 14 : //case BidVol
				case 15 : //case OfferPrice
				case 16 : //case OfferVol
				case 17 : //case Foreign
				case 18 : //case Market Cap
				case 19 : //case Shares Outstanding
				case 20 : //case adjusted price
				case 21 : //case AVERAGE PRICE
				case 22 : //case PE Ratio
				case 24 : //case TURNOVER
					fdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) fdata.elementAt(i), 0)), i);
					break;

				default :
			}
		}

		return fdata;
	}

	/**
	 * Maps an index to its field; any index outside 0 to 27 returns null rather than throwing.
	 */
	public Object getData(int i)
	{
		switch (i)
		{
			case 0 :
				return header;

			case 1 :
				return type;

			case 2 :
				return seqno;

			case CODE :
				return code;

			case BOARD :
				return board;

			case PREVIOUS_PRICE :
				return previousPrice;

			case OPEN_PRICE :
				return openPrice;

			case HIGH_PRICE :
				return highPrice;

			case LAST_PRICE :
				return lastPrice;

			case LOW_PRICE :
				return lowPrice;

			case VOLUME :
				return volume;

			case VALUE :
				return this.value;

			case 13 :
				return bidPrice;

			case BID_VOLUME :
				return bidVolume;

			case OFFER_PRICE :
				return offerPrice;

			case OFFER_VOLUME :
				return offerVolume;

			case FOREIGN_BUY :
				return foreignBuy;

			case MARKET_CAP :
				return marketCap;

			case SHARES_OUTSTANDING :
				return sharesOutstanding;

			case ADJUSTED_PRICE :
				return adjustedPrice;

			case AVERAGE_PRICE :
				return averagePrice;

			case PE_RATIO :
				return peRatio;

			case NOTE :
				return note;

			case TURNOVER :
				return turnover;
				
			case REMARK :
				return remark;
				
			case ALIAS :
				return alias;
				
			case CATEGORY :
				return category;
			
			case SECTOR :
				return sector;
			
			default :
				return null;
		}
	}

	/**
	 * Casts to the field's type, so a mismatched value throws ClassCastException. Unknown indices
	 * are ignored, and no derived column is recomputed here.
	 */
	public void setData(Object data, int column)
	{

		switch (column)
		{
			case 0 :
				header = (String) data;
				break;

			case 1 :
				type = (String) data;
				break;

			case 2 :
				seqno = (Double) data;
				break;

			case CODE :
				code = (String) data;
				break;

			case BOARD :
				board = (String) data;
				break;

			case SECTOR :
				sector = (String) data;
				break;

			case PREVIOUS_PRICE :
				previousPrice = (Double) data;
				break;

			case OPEN_PRICE :
				openPrice = (Double) data;
				break;

			case HIGH_PRICE :
				highPrice = (Double) data;
				break;

			case LAST_PRICE :
				lastPrice = (Double) data;
				break;

			case LOW_PRICE :
				lowPrice = (Double) data;
				break;

			case VOLUME :
				volume = (Double) data;
				break;

			case VALUE :
				value = (Double) data;
				break;

			case BID_PRICE :
				bidPrice = (Double) data;
				break;

			case BID_VOLUME :
				bidVolume = (Double) data;
				break;

			case OFFER_PRICE :
				offerPrice = (Double) data;
				break;

			case OFFER_VOLUME :
				offerVolume = (Double) data;
				break;

			case FOREIGN_BUY :
				foreignBuy = (Double) data;
				break;

			case MARKET_CAP :
				marketCap = (Double) data;
				break;

			case SHARES_OUTSTANDING :
				sharesOutstanding = (Double) data;
				break;

			case ADJUSTED_PRICE :
				adjustedPrice = (Double) data;
				break;

			case AVERAGE_PRICE :
				averagePrice = (Double) data;
				break;

			case PE_RATIO :
				peRatio = (Double) data;
				break;

			case NOTE :
				note = (String) data;
				break;

			case TURNOVER :
				turnover = (Double) data;
				break;
				
			case REMARK :
				remark = (String) data;
				break;	
				
			case ALIAS :
				alias = (String) data;
				break;
				
			case CATEGORY :
				category = (String) data;
				break;
			
			default :
		}
	}

	public void parseTokens(String[] tokens) {
	}

	/**
	 * Change rate and percent are independent of the LOW_PRICE and AVERAGE_PRICE columns that
	 * updateDerivedValues fills; only their setters write them.
	 */
	public Double getChangeRate() {
		return changeRate;
	}

	public void setChangeRate(Double changeRate) {
		this.changeRate = changeRate;
	}

	public Double getChangePercent() {
		return changePercent;
	}

	public void setChangePercent(Double changePercent) {
		this.changePercent = changePercent;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Double getLowerLimit() {
		return lowerLimit;
	}

	public void setLowerLimit(Double lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public Double getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(Double upperLimit) {
		this.upperLimit = upperLimit;
	}
	public long getBuyLots() {
		return buyLots;
	}
	public void setBuyLots(long buyLots) {
		this.buyLots = buyLots;
	}
	public long getSellLots() {
		return sellLots;
	}
	public void setSellLots(long sellLots) {
		this.sellLots = sellLots;
	}
	public long getBuyFrequency() {
		return buyFrequency;
	}
	public void setBuyFrequency(long buyFrequency) {
		this.buyFrequency = buyFrequency;
	}
	public long getSellFrequency() {
		return sellFrequency;
	}
	public void setSellFrequency(long sellFrequency) {
		this.sellFrequency = sellFrequency;
	}
	public long getTotalFrequency() {
		return totalFrequency;
	}
	public void setTotalFrequency(long totalFrequency) {
		this.totalFrequency = totalFrequency;
	}


}
