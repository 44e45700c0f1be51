/*
 * Holds one advance order as a fixed row of 35 columns, so a table can read and write each value
 * through a column index. Callers use the C_ constants as indices: getData and setData map each
 * index to a field, and most typed getters read through getData while each setter writes its field
 * directly. The class also works out price steps from price bands and, from those steps, a
 * trailing stop price. That price is kept in a cached field that is computed on first read and
 * refreshed only on an explicit recalculation.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdvanceOrderList extends SizedDataRow {

	/**
	 * Target type codes, kept as strings in the same form as the targetType field.
	 */
	public static String TARGET_TYPE_NORMAL = "1";
	public static String TARGET_TYPE_TRAILING_STOP = "1011";
	public static String TARGET_TYPE_TRAILING_STOP_BUY_FIRST = "1012";

	/**
	 * Column indices run from 0 to 34 with no gaps; the header, sort, width and alignment arrays
	 * in AdvanceOrderListDef are laid out by these same numbers, so a new column needs an entry in
	 * each.
	 */
	public static final int C_ORDERID = 0;
	public static final int C_ENTRYDATE = 1;
	public static final int C_ENTRYBY = 2;
	public static final int C_ENTRYTERMINAL = 3;
	public static final int C_COMPLIANCEID = 4;
	public static final int C_INVTYPE = 5;
	public static final int C_HANDINST = 6;
	public static final int C_ORDERTYPE = 7;
	public static final int C_ORDTYPE = 8;
	public static final int C_EXCHANGE = 9;
	public static final int C_BROKER = 10;
	public static final int C_CURRENCY = 11;
	public static final int C_TARGET_BS = 12;
	public static final int C_TARGET_COND = 13;
	public static final int C_TARGET_TYPE = 14;
	public static final int C_TARGET_STOCKSUMM = 15;
	public static final int C_TARGET_PRICE = 16;
	public static final int C_PRICE = 17;
	public static final int C_LOT = 18;
	public static final int C_ACCID = 19;
	public static final int C_STOCK = 20;
	public static final int C_BOARD = 21;
	public static final int C_GTC_VALID = 22;
	public static final int C_ISACTIVE = 23;
	public static final int C_STATUSID = 24;
	public static final int C_NOTE = 25;
	public static final int C_VOLUME = 26;
	public static final int C_ENTRYWITHDRAW = 27;
	public static final int C_WITHDRAW_BY = 28;
	public static final int C_EXECUTED_PRICE = 29;
	public static final int C_EXECUTED_TIME = 30;
	public static final int C_EXECUTED_DATETIME = 31;
	public static final int C_EXPIRED_DATE = 32;
	public static final int C_TRAILING_POINT = 33;
	public static final int C_ORDERID_BUY = 34;
	/**
	 * Column count passed to the row's constructor; it must stay one more than the highest index.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 35;

	/**
	 * Returns the field for a column index; C_HANDINST yields the constant from getHandInst boxed
	 * as a Character, and an index outside 0 to 34 falls through to null.
	 */
	@Override
	public Object getData(int i) {
		switch (i) {
		case C_ORDERID:
			return orderid;
		case C_ENTRYDATE:
			return entryDate;
		case C_ENTRYBY:
			return entryBy;
		case C_ENTRYTERMINAL:
			return entryTerminal;
		case C_COMPLIANCEID:
			return complianceId;
		case C_INVTYPE:
			return invtype;
		case C_HANDINST:
			return getHandInst();
		case C_ORDERTYPE:
			return orderType;
		case C_ORDTYPE:
			return ordType;
		case C_EXCHANGE:
			return exchange;
		case C_BROKER:
			return broker;
		case C_CURRENCY:
			return currency;
		case C_TARGET_BS:
			return targetBS;
		case C_TARGET_COND:
			return targetCondition;
		case C_TARGET_TYPE:
			return targetType;
		case C_TARGET_STOCKSUMM:
			return targetStokSumm;
		case C_TARGET_PRICE:
			return targetPrice;
		case C_PRICE:
			return price;
		case C_LOT:
			return lot;
		case C_ACCID:
			return accid;
		case C_STOCK:
			return stock;
		case C_BOARD:
			return board;
		case C_GTC_VALID:
			return gtcValidDate;
		case C_ISACTIVE:
			return isActive;
		case C_STATUSID:
			return statusId;
		case C_NOTE:
			return note;
		case C_VOLUME:
			return volume;
		case C_ENTRYWITHDRAW:
			return entryWithdraw;
		case C_WITHDRAW_BY:
			return withdrawBy;
		case C_EXECUTED_PRICE:
			return executedPrice;
		case C_EXECUTED_TIME:
			return executedTime;
		case C_EXECUTED_DATETIME:
			return executedDate;
		case C_EXPIRED_DATE:
			return expiredDate;
		case C_TRAILING_POINT:
			return trailingstoppoint;
		case C_ORDERID_BUY:
			return orderidbuy;
 
		}
		return null;
	}

	/**
	 * Order id, stock and board start as empty strings rather than null, while most other text,
	 * date and number fields start as null until set.
	 */
	private String orderid = "";
	private Date entryDate;
	private Date entryWithdraw;
	private String withdrawBy;
	private String entryBy;
	private String entryTerminal;
	private String complianceId;
	private String invtype;
	private String stock = "";
	private String board = "";
	private String orderType;
	private String ordType;
	private String exchange;
	/**
	 * Broker and currency have fixed defaults that stay in place unless a caller or setData
	 * overwrites them.
	 */
	private String broker = "DR";
	private String currency = "IDR";
	private String targetBS;
	private String targetCondition;
	private String targetType;
	private String targetStokSumm;
	private Double targetPrice;
	private Double price; 
	private Double lot;
	private Double volume;
	private String accid;
	
	private Date gtcValidDate;
	private String isActive;
	private String statusId;
	private String note;
	
	private String executedTime;
	private Double executedPrice;
	private Date executedDate;
	private Date expiredDate;
	/**
	 * Trailing point and begprice start at 0.0, and the cached trailing stop price starts at -1.0,
	 * which marks it as not yet computed.
	 */
	private Double trailingstoppoint=0.0;
	/**
	 * begprice has no column index, so getData and setData never reach it; only its own getter and
	 * setter touch it.
	 */
	private Double begprice=0.0;
	private String orderidbuy="";

	/**
	 * Sizes the underlying row with the column count, so the row's column positions line up with
	 * the C_ constants.
	 */
	public AdvanceOrderList() {
		super(CIDN_NUMBEROFFIELDS);
	}
    
	/**
	 * Getters like this one read through getData and cast, so each column's Java type must match
	 * the cast here or a ClassCastException follows.
	 */
	public String getId(){
		return (String) getData(C_ORDERID);
	}

	public void setId(String id) {
		this.orderid = id;
	}

	public Date getEntryDate(){
		return (Date) getData(C_ENTRYDATE);
	}

	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}

	public Date getEntryWithdraw(){
		return (Date) getData(C_ENTRYWITHDRAW);
	}

	public void setEntryWithdraw(Date entryWithdraw) {
		this.entryWithdraw = entryWithdraw;
	}

	public String getWithdrawBy(){
		return (String) getData(C_WITHDRAW_BY);
	}

	public void setWitdrawBy(String withdrawBy) {
		this.withdrawBy = withdrawBy;
	}

	public String getEntryBy(){
		return (String) getData(C_ENTRYBY);
	}

	public void setEntryBy(String entryby) {
		this.entryBy = entryby;
	}

	public String getEntryTerminal(){
		return (String) getData(C_ENTRYTERMINAL);
	} 

	public void setEntryTerminal(String terminal) {
		this.entryTerminal = terminal;
	} 

	public String getComplianceId(){
		return (String) getData(C_COMPLIANCEID);
	} 

	public void setComplianceId(String complianceId) {
		this.complianceId = complianceId;
	} 

	public String getInvType(){
		return (String) getData(C_INVTYPE);
	} 

	public void setInvType(String type) {
		this.invtype = type;
	} 

	public String getOrderType(){
		return (String) getData(C_ORDERTYPE);
	}

	public void setOrderType(String ordertype) {
		this.orderType = ordertype;
	} 

	public String getOrdType(){
		return (String) getData(C_ORDTYPE);
	}

	public void setOrdType(String ordtype) {
		this.ordType = ordtype;
	} 

	public String getExchange(){
		return (String) getData(C_EXCHANGE);
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	} 

	public String getBrokerId(){
		return (String) getData(C_BROKER);
	}

	public void setBrokerId(String brokerId) {
		this.broker = brokerId;
	} 

	public String getCurrency(){
		return (String) getData(C_CURRENCY);
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	} 

	public String getTargetBuyOrSell(){
		return (String) getData(C_TARGET_BS);
	}

	public void setTargetBuyOrSell(String buyOrSell) {
		this.targetBS = buyOrSell;
	} 

	public String getTargetCondition(){
		return (String) getData(C_TARGET_COND);
	}

	public void setTargetCondition(String targetCondition) {
		this.targetCondition = targetCondition;
	} 

	public String getTargetType(){
		return (String) getData(C_TARGET_TYPE);
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	} 

	public String getTargetStockSumm(){
		return (String) getData(C_TARGET_STOCKSUMM);
	} 

	public void setTargetStockSumm(String stocksumm) {
		this.targetStokSumm = stocksumm;
	} 

	public Double getTargetPrice(){
		return (Double) getData(C_TARGET_PRICE);
	} 

	public void setTargetPrice(Double targetPrice) {
		this.targetPrice = targetPrice;
	} 

	public Double getPrice(){
		return (Double) getData(C_PRICE);
	} 

	public void setPrice(Double price) {
		this.price = price;
	} 

	public Double getLot(){
		return (Double) getData(C_LOT);
	}

	public void setLot(Double lot) {
		this.lot = lot;
	} 

	public Double getVolume(){
		return (Double) getData(C_VOLUME);
	}
	
	public void setVolume(Double volume) {
		this.volume = volume;
	} 

	public String getAccId(){
		return (String) getData(C_ACCID);
	}
    
	public void setAccId(String accid) {
		this.accid = accid;
	} 

	public String getStock(){
		return (String) getData(C_STOCK);
	}

	public void setStock(String stock) {
		this.stock = stock;
	} 
    
	public String getBoard(){
		return (String) getData(C_BOARD);
	}

	public void setBoard(String board) {
		this.board = board;
	} 

	public Date getGtc(){
		return (Date) getData(C_GTC_VALID);
	}

	public void setGtc(Date gtc) {
		this.gtcValidDate = gtc;
	} 

	public String getIsActive(){
		return (String) getData(C_ISACTIVE);
	}
    
	public void setIsActive(String isactive) {
		this.isActive = isactive;
	} 

	public String getStatusId(){
		return (String) getData(C_STATUSID);
	}

	public void setStatusId(String status) {
		this.statusId = status;
	} 

	public String getNote(){
		return (String) getData(C_NOTE);
	}

	public void setNote(String note) {
		this.note = note;
	} 

	public String getExecutedTime(){
		return (String) getData(C_EXECUTED_TIME);
	}

	public void setExecutedTime(String executedTime) {
		this.executedTime = executedTime;
	} 

	public Double getExecutedPrice(){
		return (Double) getData(C_EXECUTED_PRICE);
	}
    
	public void setExecutedPrice(Double executedPrice) {
		this.executedPrice = executedPrice;
	} 

	/**
	 * Always '1'; there is no field behind this column, so whatever setData is given for
	 * C_HANDINST has no effect.
	 */
	public char getHandInst() {
		return '1';
	}

	/**
	 * Reads the field directly instead of through getData; both give the same value.
	 */
	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}
	
	/**
	 * Casts the value to the column's type and calls the matching setter; a value of the wrong
	 * type throws ClassCastException, and C_HANDINST and unknown indices reach the default branch
	 * and change nothing.
	 */
	@Override
	public void setData(Object obj, int idx) {
		switch (idx) {
		case C_ORDERID:
			setId((String) obj);
			return;
		case C_ENTRYDATE:
			setEntryDate((Date) obj);
			return;
		case C_ENTRYBY:
			setEntryBy((String) obj);
			return;
		case C_ENTRYTERMINAL:
			setEntryTerminal((String) obj);
			return;
		case C_COMPLIANCEID:
			setComplianceId((String) obj);
			return;
		case C_INVTYPE:
			setInvType((String) obj);
			return;
		case C_ORDERTYPE:
			setOrderType((String) obj);
			return;
		case C_ORDTYPE:
			setOrdType((String) obj);
			return;
		case C_EXCHANGE:
			setExchange((String) obj);
			return;
		case C_BROKER:
			setBrokerId((String) obj);
			return;
		case C_CURRENCY:
			setCurrency((String) obj);
			return;
		case C_TARGET_BS:
			setTargetBuyOrSell((String) obj);
			return;
		case C_TARGET_COND:
			setTargetCondition((String) obj);
			return;
		case C_TARGET_TYPE:
			setTargetType((String) obj);
			return;
		case C_TARGET_STOCKSUMM:
			setTargetStockSumm((String) obj);
			return;
		case C_TARGET_PRICE:
			setTargetPrice((Double) obj);
			return;
		case C_PRICE:
			setPrice((Double) obj);
			return;
		case C_LOT:
			setLot((Double) obj);
			return;
		case C_ACCID:
			setAccId((String) obj);
			return;
		case C_STOCK:
			setStock((String) obj);
			return;
		case C_BOARD:
			setBoard((String) obj);
			return;
		case C_GTC_VALID:
			setGtc((Date) obj);
			return;
		case C_ISACTIVE:
			setIsActive((String) obj);
			return;
		case C_STATUSID:
			setStatusId((String) obj);
			return;
		case C_NOTE:
			setNote((String) obj);
			return;
		case C_VOLUME:
			setVolume((Double) obj);
			return;
		case C_EXECUTED_PRICE:
			setExecutedPrice((Double) obj);
			return;
		case C_EXECUTED_TIME:
			setExecutedTime((String) obj);
			return;
		case C_EXECUTED_DATETIME:
			setExecutedDate((Date) obj);
			return;
		case C_ENTRYWITHDRAW:
			setEntryWithdraw((Date) obj);
			return;
		case C_EXPIRED_DATE:
			setExpiredDate((Date) obj);
			return;
		case C_TRAILING_POINT:
			setTrailingstoppoint((Double) obj);
			return;
		case C_ORDERID_BUY:
			setOrderidbuy((String) obj);
			return;	
		default:
			break;
		}
	}

	public Date getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Date expiredDate) {
		this.expiredDate = expiredDate;
	}
	
	/**
	 * Shared pattern that formats a time as hours, minutes and seconds with no separators, for
	 * example 09:30:15 as 093015.
	 */
	public static final SimpleDateFormat formatdate= new SimpleDateFormat("HHmmss");
	
	/**
	 * Maps a price to its tick size by band: up to 200 gives 1, above 200 to 500 gives 2, above
	 * 500 to 2000 gives 5, above 2000 to 5000 gives 10, and above 5000 gives 25. For example, 501
	 * falls in the third band and gives 5. A null price throws NullPointerException on unboxing,
	 * and NaN fails every test and keeps the initial 1.
	 */
	public static double CalcPriceStep(Double p){
		double step = 1;
		if(p<=200){
			step = 1;
		}
		else if(p>200 && p<=500){
			step = 2;
		}
		else if(p>500 && p<=2000){
			step = 5;
		}
		else if(p>2000 && p<=5000){
			step = 10;
		}
		else if(p>5000){
			step = 25;
		}
		return step;
	}
	
	/**
	 * Moves down from price p by point ticks and returns the result; zero or a negative point
	 * returns p unchanged.
	 */
	public static Double CalcTrailingStopLossStep(Double p,int point){
		double trailingstoploss = p;
		if(point>0){
			// The step is worked out again from the current value on each pass, so the walk can
			// cross a band edge. For example, p=502 with point 2 gives 502-5=497, then 497-2=495.
			for(int i=0;i<point;i++){
				trailingstoploss -= CalcPriceStep(trailingstoploss);
			}
		}
		return trailingstoploss;
	}
	
	/**
	 * Cache for the result of the instance CalcTrailingStopLossStep; -1.0 is the sentinel for "not
	 * computed".
	 */
	private Double trailingStopPriceWithPoint=-1.0;
	/**
	 * Recalculates the trailing stop from the current price and trailing point, and stores the
	 * result in the cache. A null price throws NullPointerException.
	 */
	public Double CalcTrailingStopLossStep(){
		// Treats a missing trailing point as zero ticks, so the result is then the price itself.
		if(trailingstoppoint==null)trailingstoppoint=0.0;
		// intValue drops any fraction, so a trailing point of 2.7 walks only 2 ticks.
		trailingStopPriceWithPoint = CalcTrailingStopLossStep(price, trailingstoppoint.intValue());
		return trailingStopPriceWithPoint;
	}
	
	/**
	 * Computes the value only while the cache still holds -1. After price or trailing point
	 * change, CalcTrailingStopLossStep() must be called again, or this keeps returning the older
	 * value.
	 */
	public Double getTrailingStopPriceWithPoint(){
		if(trailingStopPriceWithPoint==-1){
			CalcTrailingStopLossStep();
		}
		return trailingStopPriceWithPoint;
	}

	public Double getTrailingstoppoint() {
		return trailingstoppoint;
	}

	public void setTrailingstoppoint(Double trailingstoppoint) {
		this.trailingstoppoint = trailingstoppoint;
	}
	
	

	public Double getBegprice() {
		return begprice;
	}

	public void setBegprice(Double begprice) {
		this.begprice = begprice;
	}

	public String getOrderidbuy() {
		return orderidbuy;
	}

	public void setOrderidbuy(String orderidbuy) {
		this.orderidbuy = orderidbuy;
	} 
	
}
