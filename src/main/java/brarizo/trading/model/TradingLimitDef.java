/*
 * Defines the trading limit table's columns and builds its rows. The ten headers cover
 * TradingLimit slots 0 to 9, but createTableRow wraps all twelve slots of a row, so the
 * description and tag cells exist without headers. Every cell shares the one static render
 * instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

public class TradingLimitDef {

	public static String[] dataHeader = { 
			"ID",
			"Broker", 
			"Currency",
			"OpenBal", 
			"Current Pos", 
			"Planned Pos", 
			"Limit 1", 
			"Limit 1 Set", 
			"Limit 2", 
			"Limit 2 Set" 
	};

	public static int[] defaultHeaderAlignment = {
			SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER,
			SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, 
			SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, 
			SwingConstants.CENTER
	};

	/**
	 * The ID column starts with width 0.
	 */
	public static int[] defaultColumnWidth = { 
			0, 100, 100, 
			100, 100, 100, 
			100, 100, 100, 
			100 };

	public static int[] defaultColumnOrder = new int[] { 
			0, 1, 2,
			3, 4, 5, 
			6, 7, 8, 
			9 };

	public static boolean[] columnsort = { true,true,true,
			true,true,true,true,
			true,true,true };

	/**
	 * Created once and returned for every TradingLimitField, both read-only and editable.
	 */
	public static final TradingLimitDefRender render = new TradingLimitDefRender();
	
	
	public static Hashtable getTableDef() {
		Hashtable rt = new Hashtable();
		rt.put("header", dataHeader);
		rt.put("alignment", defaultHeaderAlignment);
		rt.put("width", defaultColumnWidth);
		rt.put("order", defaultColumnOrder);
		rt.put("sorted", columnsort);
		rt.put("sortcolumn", new Integer(0));
		rt.put("sortascending", new Boolean(true));
		return rt;
	}

	public static List createTableRow(DataRow row) {
		List vctNew = new Vector(TradingLimit.CIDN_NUMBEROFFIELDS);
		for (int i = 0; i < TradingLimit.CIDN_NUMBEROFFIELDS; i++) {
			// A cell whose construction throws is skipped, and the loop goes on to the next index.
			try {
				vctNew.add(i, new TradingLimitField(row, i));
			} catch (Exception e) {
				continue;
			}
		}

		return vctNew;
	}

	public static Vector getHeader() {
		// Capacity is the field count, 12, though only the ten header titles are added.
		Vector header = new Vector(TradingLimit.CIDN_NUMBEROFFIELDS);
		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);
		return header;
	}
}
