/*
 * Describes how an AdvanceOrderList table is first shown: header texts, sortability, hidden
 * columns, display order, widths and alignment. Each array has 35 entries or fewer, and all are
 * keyed to the C_ column indices. getTableDef bundles copies of them into one map, and getHeader
 * gives the header texts as a Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

public class AdvanceOrderListDef {

	/**
	 * Header text for each column, in column index order; entry 0 belongs to C_ORDERID and entry
	 * 34 to C_ORDERID_BUY.
	 */
	public static String dataHeader[] = {
		"OrderID"
        ,"Entry Date"
        ,"By"
        ,"Terminal"
        ,"Compliance ID"
        ,"Inv Type"
        ,"Handl Inst"
        ,"Order Type"
        ,"Ord Type"
        ,"Exchange"
        ,"Broker"
        ,"Currency"
        ,"BuySell"
        ,"Target Equation"
        ,"Target Type"
        ,"Target Stock Summary"
        ,"Target Price"
        ,"Action Price"
        ,"Action Lot"
        ,"Account Id"
        ,"Action Stock"
        ,"Action Board"
        ,"Gtc Date"
        ,"Is Active"
        ,"Status"
        ,"Note"
        ,"Volume"
        ,"Entry Withdraw"
        ,"Withdraw By"
        ,"Executed Price"
        ,"Executed Time"
        ,"Executed Date Time"
        ,"Valid Date"
        ,"Trailing Point"
        ,"Order Id Buy"
	};


	/**
	 * One flag per column index, and every column is marked sortable.
	 */
	public static boolean[] columnsort = {
		true,// order id
		true, // entry date
		true, // entry by
		true, // entry terminal
		true,  // compliance id
		true,  // invtype
		true,  // handl inst
		true, // orderType
		true, // ordType
		true, // exchange
		true, // broker
		true, // currency
		true, // target bs
		true, // target eq
		true, // target type
		true, // target stock summ
		true, // target price
		true, // action price
		true, // action lot
		true, // account id
		true, // stock id
		true, // board id
		true, // valid gtc date
		true, // is active
		true, // status
		true,  // note
		true,  // volume
		true,  // entry withdraw
		true,  // withdraw by
		true,  // executed price
		true,  // executed time
		true,  // executed date time
		true,  // expiredate
		true,  // trailingstopLoss
		true,   // orderidbuy
	};

	/**
	 * Column indices hidden by default, for example 4 is C_COMPLIANCEID, 33 is C_TRAILING_POINT
	 * and 34 is C_ORDERID_BUY.
	 */
	public static int[] columnhide={
		4,
		5,
		6,
		7,
		8,
		9,
		10,
		11,
		14,
		23,
		30,
		33,
		34
	};

	/**
	 * Display order as column indices; each of the 35 indices appears exactly once, with order id,
	 * account, side, stock and board first.
	 */
	public static int[] defaultColumnOrder = {
		AdvanceOrderList.C_ORDERID,
        AdvanceOrderList.C_ACCID,
        AdvanceOrderList.C_TARGET_BS,
        AdvanceOrderList.C_STOCK,
        AdvanceOrderList.C_BOARD,
        AdvanceOrderList.C_PRICE,
        AdvanceOrderList.C_LOT,
        AdvanceOrderList.C_VOLUME,
        AdvanceOrderList.C_TARGET_STOCKSUMM,
        AdvanceOrderList.C_TARGET_COND,
        AdvanceOrderList.C_TARGET_PRICE,
        AdvanceOrderList.C_STATUSID,
        AdvanceOrderList.C_ENTRYBY,
        AdvanceOrderList.C_ENTRYDATE,
        AdvanceOrderList.C_ENTRYTERMINAL,
        AdvanceOrderList.C_GTC_VALID,
        AdvanceOrderList.C_EXPIRED_DATE,
        AdvanceOrderList.C_NOTE,
        AdvanceOrderList.C_EXECUTED_PRICE,
        AdvanceOrderList.C_EXECUTED_DATETIME,
        AdvanceOrderList.C_COMPLIANCEID,
        AdvanceOrderList.C_INVTYPE,
        AdvanceOrderList.C_HANDINST,
        AdvanceOrderList.C_ORDERTYPE,
        AdvanceOrderList.C_ORDTYPE,
        AdvanceOrderList.C_EXCHANGE,
        AdvanceOrderList.C_BROKER,
        AdvanceOrderList.C_CURRENCY,
        AdvanceOrderList.C_TARGET_TYPE,
        AdvanceOrderList.C_ISACTIVE,
        AdvanceOrderList.C_ENTRYWITHDRAW,
        AdvanceOrderList.C_WITHDRAW_BY,
        AdvanceOrderList.C_EXECUTED_TIME,
        AdvanceOrderList.C_TRAILING_POINT,
        AdvanceOrderList.C_ORDERID_BUY,
	};

	/**
	 * Thirty-five widths: the first 20 are 100 and the last 15 are 0.
	 */
	public static int[] defaultColumnWidth = {
		 100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100
        ,100 
		,100
        ,100
        ,100
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
	};

	/**
	 * All 35 columns share alignment value 0.
	 */
	public static int[] defaultHeaderAlignment = {
		 0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0 
		,0 
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0 
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0 
        ,0
        ,0
        ,0
        ,0
        ,0
        ,0
	};

	/**
	 * Copies each array with clone before storing it, so a caller that edits the returned arrays
	 * leaves the static defaults unchanged.
	 */
	public static Hashtable getTableDef(){
		Hashtable ht = new Hashtable();
		ht.put("header",dataHeader.clone());
		ht.put("alignment",defaultHeaderAlignment.clone());
		ht.put("width",defaultColumnWidth.clone());
		ht.put("order",defaultColumnOrder.clone());
		ht.put("sorted",columnsort.clone());
		// Default sort is ascending on the trailing point column, which is index 33.
		ht.put("sortcolumn",new Integer(AdvanceOrderList.C_TRAILING_POINT));
		ht.put("sortascending",new Boolean(true));
		ht.put("hide",columnhide.clone());
		return ht;
	}
	/**
	 * Builds the header list in column index order, sized to the column count.
	 */
	public static Vector getHeader(){
		Vector vec = new Vector(AdvanceOrderList.CIDN_NUMBEROFFIELDS);
		for(int i=0;i<dataHeader.length;i++){
			vec.addElement(dataHeader[i]);
		}
		return vec;
	}

}
