/*
 * Defines the column layout of the margin monitoring table: sixteen header names plus parallel
 * arrays of alignment, display order, width and sort flags, all indexed by header position.
 * getTableDef packs these arrays into one keyed map for the table. createTableRow wraps one data
 * row in cells, and every cell is shown through the one shared MMRender instance. That renderer
 * works the header name of each column into its colours and number format.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;
import com.brarizo.ux.table2.DataRow;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class MarginMonitoringDef {

	/**
	 * Index i of every array below, and of the hidden column list, refers to the header at
	 * position i here, so adding or removing a column means editing all of them in step.
	 */
	public static String dataHeader[] = new String[]
	{
		"Account"			//0
		, "Account Name"	//1
		, "Account Type"	//2
		, "Credit Limit"	//3
		, "Net AP"			//4
		, "NOB"				//5
		, "Current ratio"	//6
		, "Market Val"		//7
		, "Market Val RA"	//8
		, "Ratio RA"		//9
		, "Ratio"			//10
		, "Force Sell"		//11
		, "Top Up"  		//12
		, "Call Ratio" 		//13
		, "Topup Ratio" 	//14
		, "Force Sell Ratio"//15
	};
	
	public static int[] defaultHeaderAlignment = {
		SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		, SwingConstants.CENTER
		};
	
	public static int[] defaultColumnOrder = { 
		0
		, 1
		, 2
		, 3
		, 4
		, 5
		, 6
        , 7 
        , 8 
        , 9 
        , 10 
        , 11 
        , 12 
        , 13
        , 14 
        , 15 };
	
	/**
	 * Column 6, Current ratio, gets zero width and is also the one entry in columhide, so it stays
	 * out of sight both ways.
	 */
	public static int[]	defaultColumnWidth =  { 
		100
		,100
		,100
		,100
		,100
		,100
		,0
		,100
		,100
		,100
		,100
		,100
		,100
		,100
		,100
		,100
	};
	/**
	 * Only Ratio RA (9), Ratio (10) and the three ratio settings (13 to 15) are marked sortable.
	 */
	public static boolean columnsort[] = { 
		false
		, false
		, false
		, false
		, false
		, false
		, false
		, false
		, false
		, true
		, true
		, false
		, false
		, true
		, true 
		, true 
	};
	public static int columhide[] = { 6 };
	
	/**
	 * The map holds the static arrays themselves, not copies, so a table that changes them through
	 * the map changes the defaults for every later caller. Initial sort is on column 9, Ratio RA,
	 * ascending.
	 */
	public static Hashtable getTableDef() {
		Hashtable table = new Hashtable();
		table.put("header", dataHeader);
		table.put("alignment", defaultHeaderAlignment);
		table.put("width", defaultColumnWidth);
		table.put("order", defaultColumnOrder);
		table.put("sorted", columnsort);
		table.put("sortcolumn", new Integer(9));
		table.put("sortascending", new Boolean(true));
		table.put("hide", columhide);
		return table;
	}
	
	public static Vector getHeader() {
		Vector vLone = new Vector(16);
		for (int i = 0; i < dataHeader.length; i++)
			vLone.addElement(dataHeader[i]);
		
		return vLone;
	}
	
	/**
	 * Makes 71 cells, indexes 0 to 70, all bound to the same row. A failing cell is silently
	 * skipped, and every later add(i, …) then points past the end of the list and fails as well,
	 * so the list stops at the first failure.
	 */
	public static List createTableRow(DataRow conn) {
		List mboard = new Vector(71);
		for (int i = 0; i < 71; i++) {
			try {
				
				mboard.add(
					i, 
					new MarginMonitoringField((DataRow)conn, i));
				
			} catch (Exception e) { }
		}
		return mboard;
	}
	
	static class MMRender extends EmptyEditorDisplay {

		/**
		 * One renderer is shared by every cell that uses this display, so it is reconfigured on
		 * each call.
		 */
		DefaultTableCellRenderer renderer = new MarginMonitoringRender();

		@Override
		public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
			// Configures the component for this cell first, which also records the column name.
			// setValue is then applied again with the raw value so the text and alignment come
			// from MarginMonitoringRender's formatting.
			renderer.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
			((MarginMonitoringRender) renderer).setValue(value);
			
			return renderer;
		}
	}
	
	public static final MMRender render = new MMRender();
	
}
