/*
 * Static column layout for an 11-column info table, handed out as a settings table, a header list,
 * and InfoRow objects that all share one renderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class InfoColumns {
	public static String headers[] = {
		"code", //$NON-NLS-1$
		"info1", //$NON-NLS-1$
		"info2", //$NON-NLS-1$
		"info3", //$NON-NLS-1$
		"info4", //$NON-NLS-1$
		"info5", //$NON-NLS-1$
		"info6", //$NON-NLS-1$
		"info7", //$NON-NLS-1$
		"info8", //$NON-NLS-1$
		"info9", //$NON-NLS-1$
		"info10s"};
		
	public static int alignment[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	public static int widths[] = {50, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
	public static int order[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	public static boolean sorted[] = {false, false, false, false, false, false, false, false, false, false, false};
	public static final InfoRendererProvider renderer = new InfoRendererProvider();
	
	/**
	 * Arrays are cloned so a caller can change its settings without changing these statics;
	 * sortcolumn is -1 rather than a column index.
	 */
	public static Hashtable getDefaultSettings() {
		Hashtable h = new Hashtable();
		h.put("header", headers.clone());
		h.put("alignment", alignment.clone());
		h.put("width", widths.clone());
		h.put("order", order.clone());
		h.put("sorted", sorted.clone());
		h.put("sortcolumn", new Integer(-1));
		h.put("sortascending", new Boolean(true));
		return h;
	}
	
	public static Vector getHeaderList() {
		Vector v = new Vector(11);
		for(int i = 0; i < headers.length; i++) {
			v.addElement(headers[i]);
		}
		return v;
	}
	
	/**
	 * Builds 11 InfoRow objects with row indexes 0 to 10 on the same header row; a row whose
	 * constructor throws is skipped, so the list can hold fewer than 11.
	 */
	public static List createRows(DataRow header) {
		int size = 11;
		List list = new Vector(size);
		for(int i= 0; i < size; i++) {
			try {
				list.add(new InfoRow(header, i));
			} catch(Exception e) {
				
			}
		}
		return list;
	}
	
}
