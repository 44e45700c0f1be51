/*
 * Column layouts for order-book depth tables: three header sets that differ only in the titles of
 * columns 4 and 6, shared alignment and sort flags, and width and order arrays for a normal and a
 * mirrored layout. The settings methods pack these into tables keyed by header, alignment, width,
 * order, sorted, sortcolumn and sortascending. createRows builds the DepthRow objects, and
 * PriceChangeRenderer colors the cells.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class OrderBookColumns {
	public static String headerAll[] = {
		"Stock", //$NON-NLS-1$
		"Board", //$NON-NLS-1$
		"Side", //$NON-NLS-1$
		"Number", //$NON-NLS-1$
		"Off/Bid", //$NON-NLS-1$
		"Lot", //$NON-NLS-1$
		"#", //$NON-NLS-1$		
		"Prev", //$NON-NLS-1$		
		"Last Done Price", //$NON-NLS-1$
		"type"};
	
	public static String headerOffer[] = {
		"Stock", //$NON-NLS-1$
		"Board", //$NON-NLS-1$
		"Side", //$NON-NLS-1$
		"Number", //$NON-NLS-1$
		"Offer", //$NON-NLS-1$
		"Lot", //$NON-NLS-1$
		"#O", //$NON-NLS-1$		
		"Prev", //$NON-NLS-1$		
		"Last Done Price", //$NON-NLS-1$
		"type"};
	
	public static String headerBid[] = {
		"Stock", //$NON-NLS-1$
		"Board", //$NON-NLS-1$
		"Side", //$NON-NLS-1$
		"Number", //$NON-NLS-1$
		"Bid", //$NON-NLS-1$
		"Lot", //$NON-NLS-1$
		"#B", //$NON-NLS-1$		
		"Prev", //$NON-NLS-1$		
		"Last Done Price", //$NON-NLS-1$
		"type"};
		
	public static int alignment[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	
	/**
	 * Only columns 4 to 6 (price, Lot and count) have nonzero widths.
	 */
	public static int widths[] = {0, 0, 0, 0, 37, 32, 25, 0, 0, 0};
	public static int order[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	
	public static int compactWidths[] = {0, 0, 0, 0, 37, 32, 25, 0, 0, 0};
	public static int sequence[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	
	/**
	 * The mirrored layout lists count, Lot and price first; the widths follow the same positions,
	 * e.g. position 0 holds column 6 with width 25, matching widths[6].
	 */
	public static int reverseWidths[] = {25, 32, 37, 0, 0, 0, 0, 0, 0, 0};
	public static int reverseOrder[] = {6, 5, 4, 0, 1, 2, 3, 7, 8, 9};
	
	public static boolean sorted[] = {false, false, false, false, false, false, false, false, false, false};

	public static final PriceChangeRenderer renderer = new PriceChangeRenderer();
	
	public static Hashtable getDefaultSettings() {
		Hashtable h = new Hashtable();
		h.put("header", headerAll.clone());
		h.put("alignment", alignment.clone());
		h.put("width", widths.clone());
		h.put("order", order.clone());
		h.put("sorted", sorted.clone());
		h.put("sortcolumn", new Integer(3));
		h.put("sortascending", new Boolean(true));
		return h;
	}
	
	/**
	 * Unlike getDefaultSettings, the bid and offer settings put the static arrays themselves, so a
	 * caller that edits them changes every later table built from these fields.
	 */
	public static Hashtable getBidSettings() {
		Hashtable h = new Hashtable();
		h.put("header", headerBid);
		h.put("alignment", alignment);
		h.put("width", reverseWidths);
		h.put("order", reverseOrder);
		h.put("sorted", sorted);
		h.put("sortcolumn", new Integer(3));
		h.put("sortascending", new Boolean(true));
		return h;
	}
	
	public static Hashtable getOfferSettings() {
		Hashtable h = new Hashtable();
		h.put("header", headerOffer);
		h.put("alignment", alignment);
		h.put("width", compactWidths);
		h.put("order", sequence);
		h.put("sorted", sorted);
		h.put("sortcolumn", new Integer(3));
		// Offer sorts descending on column 3 while bid sorts ascending on it.
		h.put("sortascending", new Boolean(false));
		return h;
	}
	
	public static Vector getBidHeaders() {
		Vector v = new Vector(10);
		for(int i = 0; i < headerBid.length; i++) {
			v.addElement(headerBid[i]);
		}
		return v;
	}
	
	public static List createRows(DataRow header) {
		int size = 10;
		List list = new Vector(size);
		for(int i= 0; i < size; i++) {
			try {
				list.add(i, new DepthRow(header, i));
			} catch(Exception e) {
				
			}
		}
		return list;
	}
}
