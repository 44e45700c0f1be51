/*
 * Static column layout for the phone table: header labels, alignments, widths, display order and
 * sort flags, kept as parallel arrays indexed by the AccountPhone column constants. getTableDef
 * bundles them under fixed string keys, with sorting set to column 0 ascending, and getHeader
 * copies the labels into a Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

public class AccountPhoneDef {
	
	public static int[]				columhide	= {	};
	/**
	 * Column 0, the number column, has an empty label.
	 */
	public static String[]			dataHeader	= { ""  /*0*/,"Item"/*1*/, "Tel No"/*2*/,"Fax No"/*3*/};
	
	public static int[]				defaultHeaderAlignment	= { 0, 0, 0, 0};
	public static int[]				defaultColumnWidth		= { 20, 100, 100,200};
	/**
	 * Lists column indexes 0 to 3, matching the four entries in each parallel array, so all arrays
	 * grow together when a column is added.
	 */
	public static int[]				defaultColumnOrder		= { AccountPhone.C_NO,AccountPhone.C_ITEM, AccountPhone.C_TELNO, AccountPhone.C_FAXNO };
	public static boolean[]			columnsort				= { false, false, false, false };
	public static final AccountAddressRender render			= new AccountAddressRender();
	
	public static Hashtable getTableDef() {
		Hashtable tableDef = new Hashtable();
		tableDef.put("header"		,dataHeader);
		tableDef.put("alignment"	,defaultHeaderAlignment);
		tableDef.put("width"		,defaultColumnWidth);
		tableDef.put("order"		,defaultColumnOrder);
		tableDef.put("sorted"		,columnsort);
		tableDef.put("sortcolumn"	,new Integer(0));
		tableDef.put("sortascending",new Boolean(true));
		tableDef.put("hide",columhide);
		return tableDef;
	}
	
	public static Vector getHeader(){
		Vector tempH = new Vector(5);
		for(int x= 0; x<dataHeader.length;x++){
			tempH.addElement(dataHeader[x]);
		}
		return tempH;
	}
}
