/*
 * Static column layout for the order-monitoring table, indexed by the model positions of
 * MonitoringOrderLP.getData. getTableDef packs headers, alignment, widths, display order, sort
 * flags and hidden columns into a Hashtable under fixed keys.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

public class MonitoringOrderLPDef {
	
	public static String[] dataHeader = { "SW Code", "SW Name", "Qty Bid", "Price Bid", "Qty Offer", "Price Offer", "Order Match", "Order Cancel", "Order Open", "Last Update", "Update By", "Lot Bid", "Lot Offer" };
	public static int[] defaultHeaderAlignment = new int[] { JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER };
	/**
	 * Display order as model indexes: lot bid (11) appears right after qty bid (2), and lot offer
	 * (12) right after qty offer (4).
	 */
	public static int[] defaultColumnOrder = new int[] { 0, 1, 2, 11, 3, 4, 12, 5, 6, 7, 8, 9, 10 };
	public static int[] defaultColumnWidth = new int[] { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };
	public static int[] columnhide = new int[] {  };
	public static boolean[] columnsortfalse = new boolean[] { true, true, true, true, true, true, true, true, true, true, true, true, true };
		
	public static Hashtable getTableDef() {
		Hashtable tbl = new Hashtable();
		// Each array is cloned, so a caller that edits the returned table leaves the static
		// defaults unchanged.
		tbl.put("header", dataHeader.clone());
		tbl.put("alignment", defaultHeaderAlignment.clone());
		tbl.put("width", defaultColumnWidth.clone());
		tbl.put("order", defaultColumnOrder.clone());

		tbl.put("sorted", columnsortfalse.clone());
		tbl.put("sortcolumn", new Integer(57));
		tbl.put("sortascending", new Boolean(false));
		tbl.put("hide", columnhide.clone());
		tbl.put("version", new Integer(4));
		return tbl;
	}

	public static Vector getHeader() {

		// The capacity is the row's field count, and the loop adds all 13 headers in model order.
		Vector outp = new Vector(MonitoringOrderLP.CIDN_NUMBEROFFIELDS);
		for (int i = 0; i < dataHeader.length; i++) {
			outp.addElement(dataHeader[i]);
		}
		return outp;
	}

}
