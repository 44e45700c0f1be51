package com.brarizo.ux.table3;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

import java.io.Serializable;

/**
 * Row of the shortcut table: the action id, its menu label, the typed shortcut and the action's
 * description, in that column order. The named getters and setters go through getData and
 * setData.
 */
public class ShortcutEntry extends DataRow implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int C_ID = 0;
	public static final int C_LABEL = 1;
	public static final int C_SHORTCUT = 2;
	public static final int C_DESCRIPTION = 3;
	public static final int CIDN_NUMBEROFFIELDS = 4;

	private String id;
	private String label;
	private String shortcut;
	private String description;

	public String getId() {
		return (String) getData(C_ID);
	}

	public void setId(String v) {
		setData(v, C_ID);
	}

	public String getLabel() {
		return (String) getData(C_LABEL);
	}

	public void setLabel(String v) {
		setData(v, C_LABEL);
	}

	public String getShortcut() {
		return (String) getData(C_SHORTCUT);
	}

	public void setShortcut(String v) {
		setData(v, C_SHORTCUT);
	}

	public String getDescription() {
		return (String) getData(C_DESCRIPTION);
	}

	public void setDescription(String v) {
		setData(v, C_DESCRIPTION);
	}

	public Object getData(int idx) {
		switch (idx) {
		case C_ID:
			return this.id;
		case C_LABEL:
			return this.label;
		case C_SHORTCUT:
			return this.shortcut;
		case C_DESCRIPTION:
			return this.description;
		default:
			return null;
		}
	}

	public void setData(Object data, int idx) {
		switch (idx) {
		case C_ID:
			this.id = (String) data;
			break;
		case C_LABEL:
			this.label = (String) data;
			break;
		case C_SHORTCUT:
			this.shortcut = (String) data;
			break;
		case C_DESCRIPTION:
			this.description = (String) data;
			break;
		default:
			break;
		}
	}

	public int getColumnCount() {
		return CIDN_NUMBEROFFIELDS;
	}

	/** the cell the shortcut table shows for a column */
	public RowCell getColumn(int index) {
		return new RowCell(this, index);
	}
}
