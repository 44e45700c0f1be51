/*
 * Static column layout for the notification table: headers, centred alignment, widths, identity
 * display order and disabled sorting, with a single shared render instance. getTableDef stores the
 * static arrays themselves, not copies, so changes made through the returned table alter the
 * defaults for every later caller.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

public class NotificationRowDef {
	
	
	public static String[] dataHeader = { "Description", "Client", "Type", "Stock", "Lot", "Value","Reason"};

	public static int[] defaultHeaderAlignment = new int[] { JLabel.CENTER,
		JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
			JLabel.CENTER};
	
	public static int[] defaultColumnWidth = new int[] { 100, 100, 100, 100,
			100, 100, 200};
	
	public static int[] defaultColumnOrder = new int[] { 0, 1, 2, 3, 4, 5, 6};
	
	public static boolean[] columnsort = { false, false, false, false, false, false, false};
	
	public static final NotificationRowDef$NFRender render = new NotificationRowDef$NFRender();
	
	public static Hashtable getTableDef() {
		Hashtable tbl = new Hashtable();
		tbl.put("header", dataHeader);
		tbl.put("alignment", defaultHeaderAlignment);
		tbl.put("width", defaultColumnWidth);
		tbl.put("order", defaultColumnOrder);
		
		tbl.put("sorted", columnsort);
		// The default sort is on column 0 (Description), ascending.
		tbl.put("sortcolumn", new Integer(0));
		tbl.put("sortascending", new Boolean(true));
		return tbl;
	}
	
	public static Vector getHeader() {
		
		// 26 is only an initial capacity. The vector ends up holding the seven headers.
		Vector outp = new Vector(26);
		for (int i=0;i<dataHeader.length;i++) {
			outp.addElement(dataHeader[i]);
		}
		return outp;
	}	

}
