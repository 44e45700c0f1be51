/*
 * Static table layout for account shortcuts: three header labels with parallel alignment, width,
 * order and sort-flag arrays, indexed by the AccountShortcut column constants. getTableDef packs
 * them into a Hashtable under fixed keys, with column 0 sorted ascending. getHeader copies the
 * labels into a Vector, and render is one AccountShortcutRender shared through this class.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

public class AccountShortcutDef {
	
	public static int[]				columhide	= {	};
	public static final AccountShortcutRender render			= new AccountShortcutRender();
	public static String[]			dataHeader	= { "Trading Id", "Trading Name", "Shortcut Key" };
	public static int[]				defaultHeaderAlignment	= { 0, 0, 0 };
	public static int[]				defaultColumnWidth		= { 100, 100, 100};
	public static int[]				defaultColumnOrder		= { AccountShortcut.C_TRADINGID, AccountShortcut.C_TRADINGNAME, AccountShortcut.C_SHORTCUTKEY};
	/**
	 * All three columns are flagged sortable, whereas every phone-table column is flagged false.
	 */
	public static boolean[]			columnsort				= { true, true, true };

	
	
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
		// 71 is only the initial capacity; the Vector ends up holding as many labels as
		// dataHeader, here 3.
		Vector tempH = new Vector(71);
		for(int x= 0; x<dataHeader.length;x++){
			tempH.addElement(dataHeader[x]);
		}
		return tempH;
	}
}
