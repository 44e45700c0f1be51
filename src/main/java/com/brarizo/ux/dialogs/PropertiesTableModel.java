/*
 * Shows a Properties object as a two-column Swing table, key then value, with rows sorted by the
 * key's string form.
 */
package com.brarizo.ux.dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

public class PropertiesTableModel extends AbstractTableModel implements
		Comparator {

	private static final long serialVersionUID = -4933141387859681036L;
	private List entries;
	
	PropertiesTableModel(Properties props){
		// The row list is built once here, so keys added to or removed from the Properties later
		// do not change the rows.
		entries = new ArrayList(props.entrySet());
		Collections.sort(entries, this);
	}

	/**
	 * Orders rows by key text, so the key "b10" sorts before "b9".
	 */
	public int compare(Object a, Object b) {
		Map.Entry ea = (Map.Entry)a;
		Map.Entry eb = (Map.Entry)b;
		return ea.getKey().toString().compareTo(eb.getKey().toString());
	}

	public int getRowCount() {
		return entries.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(int row, int col) {
		Map.Entry entry = (Map.Entry) entries.get(row);
		return col == 0 ? entry.getKey() : entry.getValue();
	}

	public String getColumnName(int col) {
		return col == 0 ? "Property" : "Value";
	}

}
