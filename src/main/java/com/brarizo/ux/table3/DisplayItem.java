/*
 * A row cell that reports the same shared default display from DisplayDefaults for both editing
 * and rendering.
 */
package com.brarizo.ux.table3;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

import java.io.Serializable;

public class DisplayItem extends RowCell implements WritableDisplay, Serializable {

	private static final long serialVersionUID = 5670490160207010478L;

	public DisplayItem(DataRow row, int col) {
		super(row, col);
	}

	/**
	 * Both getters return the one static object, so every item shares a single display instance.
	 */
	public EditorDisplay getMutableIDisplay() {
		return DisplayDefaults.defaultDisplay;
	}

	public CellRendererFactory getImmutableIDisplay() {
		return DisplayDefaults.defaultDisplay;
	}

}
