/*
 * Holds one order record as a table row of 27 display columns, built either empty or from a
 * positional string array parsed with a caller-supplied date format. The parsing constructor runs
 * each raw field through convertStr, convertDouble or convertDate and then stores the results
 * through the setters, so setBidsize and setOffersize also fill the derived lot columns. getData
 * and setData expose fields by the column numbers in the C_ constants, which OrderLPDef and the
 * renderer rely on. Eight fields (basketsendtime, feebuy, feesell, invtype, isbasketorder,
 * opentime, orderdate, userid) have no column index and are reachable only through their getters.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderLP extends SizedDataRow {
	
	private String accid;
	private Date   basketsendtime;
	/**
	 * Prices and sizes are boxed Doubles; after the parsing constructor they are never null,
	 * because convertDouble either returns a value or throws.
	 */
	private Double bidpx;
	private Double bidsize;
	private String brdid;
	private String complianceid;
	private String entryrtby;
	private String entryrtterminal;
	private Date   entryrttime;
	private Double feebuy;
	private Double feesell;
	private String invtype;
	/**
	 * The parsing constructor always sets this to "0", and no column index reads it.
	 */
	private String isbasketorder;
	private String marketorderidbuy;
	private String marketorderidsell;
	private Date   matchtime;
	private String note;
	private Double offerpx;
	private Double offersize;
	private Date   opentime;
	private Date   orderdate;
	private String orderid;
	private String orderidbuy;
	private String orderidsell;
	private Date   rejecttime;
	private String statusid;
	private String stockid;
	private String updateby;
	private Date   updatetime;
	private String userid;
	private String withdrawby;
	private String withdrawterminal;
	private Date   withdrawtime;
	/**
	 * Derived field with no input position of its own: written by setBidsize from bidsize, or
	 * directly through setData column 25.
	 */
	private Double bidsizelot;
	private Double offersizelot;
	
	/**
	 * Each value must equal the case with the same number in getData and setData, and the position
	 * of its header in OrderLPDef.dataHeader; the renderer finds the status column through
	 * dataHeader[C_STATUSID].
	 */
	public static int C_ORDERID   = 0;
	public static int C_ACCID   = 1;
	public static int C_COMPLIANCEID   = 2;
	public static int C_STOCKID   = 3;
	public static int C_BOARD   = 4;
	public static int C_BIDPX   = 5;
	public static int C_BIDSIZE   = 6;
	public static int C_OFFERPX   = 7;
	public static int C_OFFERSIZE   = 8;
	public static int C_STATUSID   = 9;
	public static int C_NOTE   = 10;
	public static int C_ENTRYBY   = 11;
	public static int C_ENTRYTIME   = 12;
	public static int C_ENTRYTERMINAL   = 13;
	public static int C_REJECTTIME   = 14;
	public static int C_WITHDRAWBY    = 15;
	public static int C_WITHDRAWTIME   = 16;
	public static int C_WITHDRAWTERMINAL   = 17;
	public static int C_MATCHTIME   = 18;
	public static int C_ORDERIDBUY   = 19;
	public static int C_ORDERIDSELL = 20;
	public static int C_MARKETORDERID_BUY = 21;
	public static int C_MARKETORDERID_SELL = 22;
	public static int C_UPDATE_BY = 23;
	public static int C_UPDATE_DATE = 24;
	public static int C_BID_SIZE_LOT = 25;
	public static int C_OFFER_SIZE_LOT = 26;
	
	/**
	 * Column count handed to SizedDataRow; it matches the 27 cases 0 to 26 in getData and setData
	 * and the 27 header strings in OrderLPDef.dataHeader.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 27;
	
	/**
	 * No setter runs here, so every field, including the lot columns, starts null.
	 */
	public OrderLP() {
		super(CIDN_NUMBEROFFIELDS);
	}
	
	/**
	 * data must hold at least 44 elements, since indices up to 43 are read. Input positions follow
	 * the source record, not the C_ column numbers: the order id comes from data[25] although its
	 * column index is 0. Numeric positions must parse as doubles and date positions must be
	 * non-null strings, or the constructor throws.
	 */
	public OrderLP(String[] data, SimpleDateFormat datetimeformat){
		super(CIDN_NUMBEROFFIELDS);
		
		convertStr(data[1]);
		convertStr(data[2]);
		String stockId = data[3];
		String brd = data[4];
		String statusId = data[5];
		// convertDouble throws NumberFormatException for the text "null" or any non-numeric
		// string, whereas convertStr maps "null" to an empty string and convertDate maps it to
		// null.
		Double bidpx = convertDouble(data[6]);
		Double bidSize = convertDouble(data[7]);
		String brdid = convertStr(data[8]);
		String complianceid = convertStr(data[9]);
		String entryrtby = convertStr(data[10]);
		String entryrtterminal = convertStr(data[11]);
		// A date string the format cannot parse yields null after a printed stack trace, so code
		// reading the time fields must accept null.
		Date entryrttime = convertDate(data[12], datetimeformat);
		Double feebuy = convertDouble(data[13]);
		Double feesell = convertDouble(data[14]);
		String rawInvtype = data[15];
		Date matchtime = convertDate(data[19], datetimeformat);
		String note = convertStr(data[20]);
		Double offerpx = convertDouble(data[21]);
		Double offersize = convertDouble(data[22]);
		Date opentime = convertDate(data[23], datetimeformat);
		Date orderdate = convertDate(data[24], datetimeformat);
		String orderid = convertStr(data[25]);
		Date rejecttime = convertDate(data[27], datetimeformat);
		convertStr(data[28]);
		String statusid = convertStr(data[29]);
		String stockid = convertStr(data[30]);
		String userid = convertStr(data[32]);
		String withdrawby = convertStr(data[33]);
		convertDate(data[34], datetimeformat);
		String withdrawterminal = convertStr(data[35]);
		Date updatetime = convertDate(data[36], datetimeformat);
		String updateby = convertStr(data[37]);
		Date withdrawtime = convertDate(data[38], datetimeformat);
		String invtype = convertStr(data[39]);
		String orderidbuy = convertStr(data[40]);
		String orderidsell = convertStr(data[41]);
		String marketorderidbuy = convertStr(data[42]);
		String marketorderidsell = convertStr(data[43]);
		
		
		
		// Values are stored through the setters rather than by field assignment, so setBidsize and
		// setOffersize also compute bidsizelot and offersizelot.
		setAccid(convertStr(data[0]));
		setBasketsendtime(null);
		setBidpx(bidpx);
		setBidsize(bidSize);
		setBrdid(brdid);
		setComplianceid(complianceid);
		setEntryrtby(entryrtby);
		setEntryrtterminal(entryrtterminal);
		setEntryrttime(entryrttime);
		setFeebuy(feebuy);
		setFeesell(feesell);
		setInvtype(invtype);
		// Every row built by this constructor gets isbasketorder "0" and a null basketsendtime.
		setIsbasketorder("0");
		// The key passed to setKey is the same order id string that setOrderid stores below.
		setKey(orderid);
		setMarketorderidbuy(marketorderidbuy);
		setMarketorderidsell(marketorderidsell);
		setMatchtime(matchtime);
		setNote(note);
		setOfferpx(offerpx);
		setOffersize(offersize);
		setOpentime(opentime);
		setOrderdate(orderdate);
		setOrderid(orderid);
		setOrderidbuy(orderidbuy);
		setOrderidsell(orderidsell);
		setRejecttime(rejecttime);
		setStatusid(statusid);
		setStockid(stockid);
		setUpdateby(updateby);
		setUpdatetime(updatetime);
		setUserid(userid);
		setWithdrawby(withdrawby);
		setWithdrawterminal(withdrawterminal);
		setWithdrawtime(withdrawtime);
		
		// Update time falls back to withdraw time only when no update time was parsed, the status
		// is exactly "W" and a withdraw time exists. getStatusid() is not null here because
		// convertStr never returns null. Example: updatetime null, statusid "W", withdrawtime
		// 10:15:00 gives updatetime 10:15:00; with statusid "O" it stays null.
		if(!(getUpdatetime() != null)){
			if(getStatusid().contentEquals("W")){
				if(getWithdrawtime() != null){
					setUpdatetime(getWithdrawtime());
				}
			}
		}
	}
	
	@Override
    public Object getData(int columnIndex) {
        switch (columnIndex) {
            case 0:
            	return orderid;
            case 1:
            	return accid;
            case 2:
            	return complianceid;
            case 3:
            	return stockid;
            case 4:
            	return brdid;
            case 5:
            	return bidpx;
            case 6:
            	return bidsize;
            case 7:
            	return offerpx;
            case 8:
            	return offersize;
            case 9:
            	return statusid;
            case 10:
            	return note;
            case 11:
            	return entryrtby;
            case 12:
            	return entryrttime;
            case 13:
            	return entryrtterminal;
            case 14:
            	return rejecttime;
            case 15:
            	return withdrawby;
            case 16:
            	return withdrawtime;
            case 17:
            	return withdrawterminal;
            case 18:
            	return matchtime;
            case 19:
            	return orderidbuy;
            case 20:
            	return orderidsell;
            case 21:
            	return marketorderidbuy;
            case 22:
            	return marketorderidsell;
            case 23:
            	return updateby;
            case 24:
            	return updatetime;
            case 25:
            	return bidsizelot;
            case 26:
            	return offersizelot;
            	default:
            		return null;
        }
    }
 
    @Override
    public void setData(Object value, int columnIndex) {
        switch (columnIndex) {
            case 0:
            	orderid	= (String)value;
            	break;
            case 1:
            	accid = (String)value;
            	break;
            case 2:
            	complianceid = (String)value;
            	break;
            case 3:
            	stockid = (String)value;
            	break;
            case 4:
            	brdid = (String)value;
            	break;
            case 5:
            	bidpx = (Double)value;
            	break;
            case 6:
            	bidsize = (Double)value;
            	break;
            case 7:
            	offerpx = (Double)value;
            	break;
            case 8:
            	offersize = (Double)value;
            	break;
            case 9:
            	statusid = (String)value;
            	break;
            case 10:
            	note = (String)value;
            	break;
            case 11:
            	entryrtby = (String)value;
            	break;
            case 12:
            	entryrttime = (Date)value;
            	break;
            case 13:
            	entryrtterminal = (String)value;
            	break;
            case 14:
            	rejecttime = (Date)value;
            	break;
            case 15:
            	withdrawby = (String)value;
            	break;
            case 16:
            	withdrawtime = (Date)value;
            	break;
            case 17:
            	withdrawterminal = (String)value;
            	break;
            case 18:
            	matchtime = (Date)value;
            	break;
            case 19:
            	orderidbuy = (String)value;
            	break;
            case 20:
            	orderidsell = (String)value;
            	break;
            case 21:
            	marketorderidbuy = (String)value;
            	break;
            case 22:
            	marketorderidsell = (String)value;
            	break;
            case 23:
            	updateby = (String)value;
            	break;
            case 24:
            	updatetime = (Date)value;
            	break;
            case 25:
            	bidsizelot = (Double)value;
            	break;
            case 26:
            	offersizelot = (Double)value;
            	break;
            default:
            	break;
        }
    }

	/**
	 * Uses Double.parseDouble, so a null argument throws NullPointerException and non-numeric
	 * text, including "null", throws NumberFormatException; leading and trailing whitespace is
	 * accepted.
	 */
	public Double convertDouble(String value){
		return Double.parseDouble(value);
	}
	
	/**
	 * Maps both a Java null and the literal text "null" to an empty string, so string fields
	 * filled by the parsing constructor are never null; any other value, including whitespace, is
	 * returned unchanged.
	 */
	public String convertStr(String str){
		if(str == null){
			return "";
		}
		
		if(str.equals("null")){
			return "";
		}
		
		return str;
	}
	
	/**
	 * Returns null for the literal "null" and, after printing the stack trace, for any parse
	 * failure. A Java null for s throws NullPointerException at s.equals. DateFormat.parse(String)
	 * ignores text after a successful match.
	 */
	public Date convertDate(String s, SimpleDateFormat datetimeformat){
		if(s.equals("null")){
			return null;
		}
		
		try {
			return datetimeformat.parse(s);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * @return the accid
	 */
	public String getAccid() {
		return accid;
	}


	/**
	 * @param accid the accid to set
	 */
	public void setAccid(String accid) {
		this.accid = accid;
	}


	/**
	 * @return the basketsendtime
	 */
	public Date getBasketsendtime() {
		return basketsendtime;
	}


	/**
	 * @param basketsendtime the basketsendtime to set
	 */
	public void setBasketsendtime(Date basketsendtime) {
		this.basketsendtime = basketsendtime;
	}


	/**
	 * @return the bidpx
	 */
	public Double getBidpx() {
		return bidpx;
	}


	/**
	 * @param bidpx the bidpx to set
	 */
	public void setBidpx(Double bidpx) {
		this.bidpx = bidpx;
	}


	/**
	 * @return the bidsize
	 */
	public Double getBidsize() {
		return bidsize;
	}


	/**
	 * @param bidsize the bidsize to set
	 */
	public void setBidsize(Double bidsize) {
		this.bidsize = bidsize;
		// Derives the lot value as bidsize / Utils.ONE_HUNDRED.intValue() in double arithmetic, so
		// fractions are kept: if that int value is 100, a size of 2550 gives 25.5. A null bidsize
		// throws NullPointerException on unboxing.
		setBidsizelot(bidsize / Utils.ONE_HUNDRED.intValue());
	}


	/**
	 * @return the brdid
	 */
	public String getBrdid() {
		return brdid;
	}


	/**
	 * @param brdid the brdid to set
	 */
	public void setBrdid(String brdid) {
		this.brdid = brdid;
	}


	/**
	 * @return the complianceid
	 */
	public String getComplianceid() {
		return complianceid;
	}


	/**
	 * @param complianceid the complianceid to set
	 */
	public void setComplianceid(String complianceid) {
		this.complianceid = complianceid;
	}


	/**
	 * @return the entryrtby
	 */
	public String getEntryrtby() {
		return entryrtby;
	}


	/**
	 * @param entryrtby the entryrtby to set
	 */
	public void setEntryrtby(String entryrtby) {
		this.entryrtby = entryrtby;
	}


	/**
	 * @return the entryrtterminal
	 */
	public String getEntryrtterminal() {
		return entryrtterminal;
	}


	/**
	 * @param entryrtterminal the entryrtterminal to set
	 */
	public void setEntryrtterminal(String entryrtterminal) {
		this.entryrtterminal = entryrtterminal;
	}


	/**
	 * @return the entryrttime
	 */
	public Date getEntryrttime() {
		return entryrttime;
	}


	/**
	 * @param entryrttime the entryrttime to set
	 */
	public void setEntryrttime(Date entryrttime) {
		this.entryrttime = entryrttime;
	}


	/**
	 * @return the feebuy
	 */
	public Double getFeebuy() {
		return feebuy;
	}


	/**
	 * @param feebuy the feebuy to set
	 */
	public void setFeebuy(Double feebuy) {
		this.feebuy = feebuy;
	}


	/**
	 * @return the feesell
	 */
	public Double getFeesell() {
		return feesell;
	}


	/**
	 * @param feesell the feesell to set
	 */
	public void setFeesell(Double feesell) {
		this.feesell = feesell;
	}


	/**
	 * @return the invtype
	 */
	public String getInvtype() {
		return invtype;
	}


	/**
	 * @param invtype the invtype to set
	 */
	public void setInvtype(String invtype) {
		this.invtype = invtype;
	}


	/**
	 * @return the isbasketorder
	 */
	public String getIsbasketorder() {
		return isbasketorder;
	}


	/**
	 * @param isbasketorder the isbasketorder to set
	 */
	public void setIsbasketorder(String isbasketorder) {
		this.isbasketorder = isbasketorder;
	}


	/**
	 * @return the marketorderidbuy
	 */
	public String getMarketorderidbuy() {
		return marketorderidbuy;
	}


	/**
	 * @param marketorderidbuy the marketorderidbuy to set
	 */
	public void setMarketorderidbuy(String marketorderidbuy) {
		this.marketorderidbuy = marketorderidbuy;
	}


	/**
	 * @return the marketorderidsell
	 */
	public String getMarketorderidsell() {
		return marketorderidsell;
	}


	/**
	 * @param marketorderidsell the marketorderidsell to set
	 */
	public void setMarketorderidsell(String marketorderidsell) {
		this.marketorderidsell = marketorderidsell;
	}


	/**
	 * @return the matchtime
	 */
	public Date getMatchtime() {
		return matchtime;
	}


	/**
	 * @param matchtime the matchtime to set
	 */
	public void setMatchtime(Date matchtime) {
		this.matchtime = matchtime;
	}


	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}


	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}


	/**
	 * @return the offerpx
	 */
	public Double getOfferpx() {
		return offerpx;
	}


	/**
	 * @param offerpx the offerpx to set
	 */
	public void setOfferpx(Double offerpx) {
		this.offerpx = offerpx;
	}


	/**
	 * @return the offersize
	 */
	public Double getOffersize() {
		return offersize;
	}


	/**
	 * @param offersize the offersize to set
	 */
	public void setOffersize(Double offersize) {
		this.offersize = offersize;
		// Same derivation as setBidsize: with an int value of 100, a size of 1000 gives 10.0, and
		// offersizelot follows offersize only when the size is set through this setter.
		setOffersizelot(offersize / Utils.ONE_HUNDRED.intValue());
	}


	/**
	 * @return the opentime
	 */
	public Date getOpentime() {
		return opentime;
	}


	/**
	 * @param opentime the opentime to set
	 */
	public void setOpentime(Date opentime) {
		this.opentime = opentime;
	}


	/**
	 * @return the orderdate
	 */
	public Date getOrderdate() {
		return orderdate;
	}


	/**
	 * @param orderdate the orderdate to set
	 */
	public void setOrderdate(Date orderdate) {
		this.orderdate = orderdate;
	}


	/**
	 * @return the orderid
	 */
	public String getOrderid() {
		return orderid;
	}


	/**
	 * @param orderid the orderid to set
	 */
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}


	/**
	 * @return the orderidbuy
	 */
	public String getOrderidbuy() {
		return orderidbuy;
	}


	/**
	 * @param orderidbuy the orderidbuy to set
	 */
	public void setOrderidbuy(String orderidbuy) {
		this.orderidbuy = orderidbuy;
	}


	/**
	 * @return the orderidsell
	 */
	public String getOrderidsell() {
		return orderidsell;
	}


	/**
	 * @param orderidsell the orderidsell to set
	 */
	public void setOrderidsell(String orderidsell) {
		this.orderidsell = orderidsell;
	}


	/**
	 * @return the rejecttime
	 */
	public Date getRejecttime() {
		return rejecttime;
	}


	/**
	 * @param rejecttime the rejecttime to set
	 */
	public void setRejecttime(Date rejecttime) {
		this.rejecttime = rejecttime;
	}


	/**
	 * @return the statusid
	 */
	public String getStatusid() {
		return statusid;
	}


	/**
	 * @param statusid the statusid to set
	 */
	public void setStatusid(String statusid) {
		this.statusid = statusid;
	}


	/**
	 * @return the stockid
	 */
	public String getStockid() {
		return stockid;
	}


	/**
	 * @param stockid the stockid to set
	 */
	public void setStockid(String stockid) {
		this.stockid = stockid;
	}


	/**
	 * @return the updateby
	 */
	public String getUpdateby() {
		return updateby;
	}


	/**
	 * @param updateby the updateby to set
	 */
	public void setUpdateby(String updateby) {
		this.updateby = updateby;
	}


	/**
	 * @return the updatetime
	 */
	public Date getUpdatetime() {
		return updatetime;
	}


	/**
	 * @param updatetime the updatetime to set
	 */
	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}


	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}


	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}


	/**
	 * @return the withdrawby
	 */
	public String getWithdrawby() {
		return withdrawby;
	}


	/**
	 * @param withdrawby the withdrawby to set
	 */
	public void setWithdrawby(String withdrawby) {
		this.withdrawby = withdrawby;
	}


	/**
	 * @return the withdrawterminal
	 */
	public String getWithdrawterminal() {
		return withdrawterminal;
	}


	/**
	 * @param withdrawterminal the withdrawterminal to set
	 */
	public void setWithdrawterminal(String withdrawterminal) {
		this.withdrawterminal = withdrawterminal;
	}


	/**
	 * @return the withdrawtime
	 */
	public Date getWithdrawtime() {
		return withdrawtime;
	}


	/**
	 * @param withdrawtime the withdrawtime to set
	 */
	public void setWithdrawtime(Date withdrawtime) {
		this.withdrawtime = withdrawtime;
	}
	
	/**
	 * @return the bidsizelot
	 */
	public Double getBidsizelot() {
		return bidsizelot;
	}


	/**
	 * @param bidsizelot the bidsizelot to set
	 */
	public void setBidsizelot(Double bidsizelot) {
		// Stores the lot value alone; the next setBidsize call overwrites it.
		this.bidsizelot = bidsizelot;
	}
	
	/**
	 * @return the offersizelot
	 */
	public Double getOffersizelot() {
		return offersizelot;
	}


	/**
	 * @param offersizelot the offersizelot to set
	 */
	public void setOffersizelot(Double offersizelot) {
		this.offersizelot = offersizelot;
	}


	
	
}
