/*
 * Default settings of the shortcut table, kept as public static arrays with one entry per column.
 * defaultColumns copies the header names into a new Vector. getShortcutTableDefaults puts the
 * arrays into a new Hashtable under string keys.
 */
package com.brarizo.ux.table3;

import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.EmptyEditorDisplay;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Defaults of the shortcut table (columns in ShortcutEntry order) and the display shared by the
 * DisplayItem cells.
 */
public class DisplayDefaults {

	public static final EditorDisplay defaultDisplay = new EmptyEditorDisplay();

	/**
	 * Cell renderer of the shortcut table.
	 */
	public static final TableCellRenderer SHORTCUT_COLUMNS = new DefaultTableCellRenderer();

	/**
	 * The header, alignment, width and sort arrays are read index by index for the same column, so
	 * they must keep the length of dataHeader.
	 */
	public static String[] dataHeader = { "Id", "Menu", "Shortcut", "Description" };
	public static int[] defaultHeaderAlignment = { 0, 0, 0, 0 };
	public static int[] defaultColumnWidth = { 40, 150, 100, 250 };
	public static int[] defaultColumnOrder = { ShortcutEntry.C_ID, ShortcutEntry.C_LABEL,
			ShortcutEntry.C_SHORTCUT, ShortcutEntry.C_DESCRIPTION };
	public static boolean[] columnsort = { true, true, true, true };

	public static Vector defaultColumns() {
		Vector header = new Vector(dataHeader.length);
		for (int i = 0; i < dataHeader.length; i++) {
			header.addElement(dataHeader[i]);
		}
		return header;
	}

	public static Hashtable getShortcutTableDefaults() {
		Hashtable tableDef = new Hashtable();
		// The map holds the arrays themselves, not copies, so editing them later changes every map
		// returned.
		tableDef.put("header", dataHeader);
		tableDef.put("alignment", defaultHeaderAlignment);
		tableDef.put("width", defaultColumnWidth);
		tableDef.put("order", defaultColumnOrder);
		tableDef.put("sorted", columnsort);
		// This starts the table sorted ascending on column 0, "Id".
		tableDef.put("sortcolumn", new Integer(0));
		tableDef.put("sortascending", new Boolean(true));
		return tableDef;
	}
}
