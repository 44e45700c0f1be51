/*
 * Defines the seven-column feed table layout, whose slots line up with NewsRecord: header, type,
 * seqno, then ID, Subject, Title and Content. createColumns wraps each slot of a row in a
 * FeedTableColumn, so all of them draw through the one shared NumberRendererProvider.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.brarizo.ux.table2.DataRow;

public final class FeedColumns2 {
	public static String[]				headers					= { "header", "type", "seqno", "ID", "Subject", "Title", "Content" };
	public static int[]					alignments				= { 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Header, type, seqno and Content get width 0; only ID, Subject and Title get space.
	 */
	public static int[]					widths					= { 0, 0, 0, 50, 100, 100, 0 };
	public static int[]					orders					= { 0, 1, 2, 3, 4, 5, 6 };
	public static boolean[]				sortedFlags				= { true, true, true, true, true, true, true };
	public final static NumberRendererProvider	cellRendererProvider	= new NumberRendererProvider();

	
	public static Hashtable createProperties() {
		Hashtable properties = new Hashtable();
		properties.put("header", FeedColumns2.headers.clone());
		properties.put("alignment", FeedColumns2.alignments.clone());
		properties.put("width", FeedColumns2.widths.clone());
		properties.put("order", FeedColumns2.orders.clone());
		properties.put("sorted", FeedColumns2.sortedFlags.clone());
		// The sort is on column 3 (ID), ascending.
		properties.put("sortcolumn", new Integer(3));
		properties.put("sortascending", new Boolean(true));
		return properties;
	}
	
	public static Vector createHeaderVector() {
		Vector vheader = new Vector(7);
		for (int i = 0; i < headers.length; i ++) {
			vheader.addElement( headers[i]);
		}
		return vheader;
	}
	
	public static List createColumns(DataRow drow) {
		List columns = new Vector(7);
		
		for (int i = 0; i < 7; i ++) {
			// A failed column is skipped, but each later add(i, ...) then points past the end of
			// the list and throws as well, so the list stops at the first failure.
			try {
				columns.add(i, new FeedTableColumn(drow, i));
			} catch (Exception e) { //nothing to do
			}
		}
		
		return columns;
	}
}
