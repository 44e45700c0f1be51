/*
 * Static table definitions for account address rows, in two variants: a postal one and a phone
 * one. Both share alignment, width, order and sort arrays and differ only in header labels and the
 * column indexes listed under "hide". getHeader builds its header from the postal labels only.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

public class AccountAddressDef {
	public static int[] columhide = new int[0];
	/**
	 * Lists column index 4, the "Address1" column, under "hide" for the phone table.
	 */
	public static int[] columhide2 = { 4 };
	public static String[] dataHeader = { "", "Item", "Post No", "Address",
			"Address1" };
	public static String[] dataHeader2 = { "", "Item", "Tel No", "Fax No",
			"Address1" };
	public static int[] defaultHeaderAlignment = { 0, 0, 0, 0 };
	public static int[] defaultColumnWidth = { 20, 100, 100, 200, 200 };
	public static int[] defaultColumnOrder = { 0, 1, 2, 3, 4 };
	/**
	 * Column 0 has an empty header and is the only column marked not sortable.
	 */
	public static boolean[] columnsort = { false, true, true, true, true };
	public static final AccountAddressDef$AccountAddressRender render = new AccountAddressDef$AccountAddressRender();

	/**
	 * Postal variant, with an empty hide list; a new map each call that shares the static arrays.
	 */
	public static Hashtable getTableDef() {
		Hashtable output = new Hashtable();

		output.put("header", dataHeader);
		output.put("alignment", defaultHeaderAlignment);
		output.put("width", defaultColumnWidth);
		output.put("order", defaultColumnOrder);
		output.put("sorted", columnsort);
		output.put("sortcolumn", new Integer(0));
		output.put("sortascending", new Boolean(true));
		output.put("hide", columhide);

		return output;
	}

	/**
	 * Phone variant: same layout but with the dataHeader2 labels, and column 4 listed under
	 * "hide".
	 */
	public static Hashtable getTablePhoneDef() {
		Hashtable output = new Hashtable();

		output.put("header", dataHeader2);
		output.put("alignment", defaultHeaderAlignment);
		output.put("width", defaultColumnWidth);
		output.put("order", defaultColumnOrder);
		output.put("sorted", columnsort);
		output.put("sortcolumn", new Integer(0));
		output.put("sortascending", new Boolean(true));
		output.put("hide", columhide2);

		return output;
	}

	/**
	 * Always uses the postal labels, so the phone variant's header has to come from
	 * getTablePhoneDef.
	 */
	public static Vector getHeader() {
		Vector header = new Vector(5);

		for (int i = 0; i < dataHeader.length; i++) {
			header.addElement(dataHeader[i]);
		}

		return header;
	}
}
