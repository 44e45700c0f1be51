package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Static layout for the OrderLP table. dataHeader, defaultColumnWidth and the alignment and sort
 * arrays are indexed by OrderLP C_* column index. defaultColumnOrder and columnhide hold column
 * indices instead.
 */
public class OrderLPDef {
	/**
	 * The text matters beyond display, because OrderLPRenderer finds the status column by
	 * dataHeader[C_STATUSID]. Renaming that entry changes which column it reads.
	 */
	public static String[] dataHeader = { "Order Id", "AccId", "ComplianceID", "Stock Id", "Board", "Bid Px", "Bid Size",
			"Offer Px", "Offer Size", "Status Id", "Note", "Entry By", "Entry Time", "Entry Terminal", "Reject Time",
			"Withdraw By", "Withdraw Time", "Withdraw Terminal", "Match Time", "OrderId Buy", "OrderId Sell",
			"MarketOrderId Buy", "MarketOrderId Sell", "Update By", "Update Date" , "Bid Size (Lot)" , "Offer Size (Lot)"};
	
	
	public static int[] defaultHeaderAlignment = { 
			0/*Order ID*/, 
			0/*Account*/, 
			0/*Compliance Id*/,
			0/*Stock Id*/, 
			0/*Board id*/, 
			0/*Bid px*/, 
			0/*Bid Size*/,
			0/*offer px*/,
			0/*offer size*/,
			0 /*status Id*/,
			0/*Note*/,
			0/*Entry By*/,
			0/*Entry Time*/,
			0/*Entry Terminal*/,
			0/*Reject Time*/, 
			0/*Withdraw By*/, 
			0/*Withdraw Time*/, 
			0/*Withdraw Terminal*/,
			0/*Match Time*/,
			0/*OrderId Buy*/,
			0/*OrderId Sell*/,
			0/*MarketOrderId Buy*/,
			0/*MarketORderId Sell*/,
			0/*Update By*/,
			0/*Update Date*/,};
	
	/**
	 * Display order, left to right. It names each of the 27 C_* indices exactly once.
	 */
	public static int[] defaultColumnOrder = {
			OrderLP.C_UPDATE_BY/*updateby*/,
			OrderLP.C_UPDATE_DATE/*updatedate*/,
			OrderLP.C_ACCID/*Account*/ , 
			OrderLP.C_STOCKID/*Stock Id*/ ,  
			OrderLP.C_BOARD/*Board id*/ ,
			OrderLP.C_BIDPX/*bid px*/ , 
			OrderLP.C_BIDSIZE/*bid size*/ ,
			OrderLP.C_BID_SIZE_LOT/*Bid Size (Lot)*/ ,
			OrderLP.C_OFFERPX/*offer px*/ ,
			OrderLP.C_OFFER_SIZE_LOT/*Offer Size (Lot)*/,
			OrderLP.C_OFFERSIZE/*offer size*/ ,
			OrderLP.C_STATUSID /*status Id*/ ,
			OrderLP.C_NOTE/*Note*/ ,
			OrderLP.C_ORDERIDBUY/*orderid buy*/ ,
			OrderLP.C_ORDERIDSELL/*orderid sell*/ ,
			OrderLP.C_MARKETORDERID_BUY/*marketorderid buy*/,
			OrderLP.C_MARKETORDERID_SELL/*marketorderid sell*/,
			OrderLP.C_ENTRYTIME/*Entry Time*/,
			OrderLP.C_ENTRYBY/*Entry By*/,
			OrderLP.C_ENTRYTERMINAL/*Entry Terminal*/,
			OrderLP.C_REJECTTIME/*Reject Time*/, 
			OrderLP.C_MATCHTIME/*Match Time*/,
			OrderLP.C_WITHDRAWBY /*Withdraw By*/,
			OrderLP.C_WITHDRAWTERMINAL /*Withdraw Terminal*/,
			OrderLP.C_WITHDRAWTIME /*Withdraw Time*/ ,
			OrderLP.C_ORDERID /*order Id*/,
			OrderLP.C_COMPLIANCEID /*Compliance Id*/ ,
			};
	
	/**
	 * Widths are by column index. Match Time, OrderId Buy and both lot columns start at width 0.
	 */
	public static int[] defaultColumnWidth = {
			100/*Order ID*/, 
			100/*Account*/, 
			100/*Compliance Id*/,
			100/*Stock Id*/, 
			100/*Board id*/, 
			100/*Bid px*/, 
			100/*Bid Size*/,
			100/*offer px*/,
			100/*offer size*/,
			100 /*status Id*/,
			100/*Note*/,
			100/*Entry By*/,
			100/*Entry Time*/,
			100/*Entry Terminal*/,
			100/*Reject Time*/, 
			100/*Withdraw By*/, 
			100/*Withdraw Time*/, 
			100/*Withdraw Terminal*/,
			0/*Match Time*/,
			0/*OrderId Buy*/,
			100/*OrderId Sell*/,
			100/*MarketOrderId Buy*/,
			100/*MarketORderId Sell*/,
			100/*Update By*/,
			100/*Update Date*/,
			0/*Bid Size (lot)*/,
			0/*Offer Size (lot)*/,
	};
	
	/*
	 * this will make it hide at initial
	 */
	
	public static int[] columnhide = {
			OrderLP.C_REJECTTIME,
			OrderLP.C_WITHDRAWBY ,
			OrderLP.C_WITHDRAWTERMINAL,
			OrderLP.C_WITHDRAWTIME};
	public static boolean[] columnsortfalse = {
			false/*Order ID*/, 
			true/*Account*/, 
			false/*Compliance Id*/,
			false/*Stock Id*/, 
			false/*Board id*/, 
			false/*Bid px*/, 
			false/*Bid Size*/,
			false/*offer px*/,
			false/*offer size*/,
			false /*status Id*/,
			false/*Note*/,
			false/*Entry By*/,
			false/*Entry Time*/,
			false/*Entry Terminal*/,
			false/*Reject Time*/, 
			false/*Withdraw By*/, 
			false/*Withdraw Time*/, 
			false/*Withdraw Terminal*/,
			false/*Match Time*/,
			false/*OrderId Buy*/,
			false/*OrderId Sell*/,
			false/*MarketOrderId Buy*/,
			false/*MarketORderId Sell*/,
			false/*Update By*/,
			false/*Update Date*/,};
	
	/**
	 * Each array is cloned, so changes a caller makes to the returned table leave these static
	 * defaults untouched. The clones are shallow, which covers primitives and immutable Strings.
	 */
	public static Hashtable getTableDef(){
		Hashtable storeTableDef = new Hashtable();
		storeTableDef.put("header", dataHeader.clone());
		storeTableDef.put("alignment", defaultHeaderAlignment.clone());
		storeTableDef.put("width", defaultColumnWidth.clone());
		storeTableDef.put("order", defaultColumnOrder.clone());
		storeTableDef.put("sorted", columnsortfalse.clone());
		storeTableDef.put("sortcolumn", new Integer(57));
		storeTableDef.put("sortascending", new Boolean(false));
		storeTableDef.put("hide" , columnhide.clone());
		storeTableDef.put("version", new Integer(2));
		return storeTableDef;
	}
	
	public static Vector getHeader(){
		// The initial capacity equals the field count. The loop adds one entry per dataHeader
		// element, in column-index order.
		Vector vdata = new Vector(OrderLP.CIDN_NUMBEROFFIELDS);
		for(int i = 0; i < dataHeader.length; i++){
			vdata.addElement(dataHeader[i]);
		}
		return vdata;
	}
	
}
