/*
 * Holds the default layout of the announcement table: eleven columns in the order of
 * AnnouncementRecord's index constants. createProperties packs a clone of each array into a
 * Hashtable, so a caller can edit its copy without changing these defaults.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.Vector;

public class AnnouncementColumns {
	public static String[]	headers		= { "ID", "Date", "Time", "Title", "Subject", "Content", "Type", "Expired Date", "Link", "Banner Link", "Is Send"};
	public static int[]		alignments	= { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[]		widths		= { 100, 100, 100, 500, 100, 100, 100, 100, 100, 100, 100 };
	public static int[]		orders		= { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	/**
	 * Only indices 1, 2 and 3 (Date, Time, Title) stay visible.
	 */
	public static int[]		hiddenColumns = {0, 4, 5, 6, 7, 8, 9, 10};
	public static boolean[]	sortedFlags	= { false, false, false, false, false, false, false, false, false, false, false };

	public static Hashtable createProperties() {
		Hashtable properties = new Hashtable();
		properties.put("header", AnnouncementColumns.headers.clone());
		properties.put("alignment", AnnouncementColumns.alignments.clone());
		properties.put("width", AnnouncementColumns.widths.clone());
		properties.put("order", AnnouncementColumns.orders.clone());
		properties.put("sorted", AnnouncementColumns.sortedFlags.clone());
		// The default sort is on column 0 (ID), descending, and the version starts at 0.
		properties.put("sortcolumn", new Integer(0));
		properties.put("sortascending", new Boolean(false));
		properties.put("hide", hiddenColumns.clone());
		properties.put("version", new Integer(0));
		return properties;
	}

	public static Vector createHeaderVector() {
		Vector vheader = new Vector(11);
		for (int i = 0; i < headers.length; i++) {
			vheader.addElement(headers[i]);
		}
		return vheader;
	}
}
