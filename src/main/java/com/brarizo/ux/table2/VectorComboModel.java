/*
 * Combo box model over a Vector of strings, with an optional extra first item; the selection is
 * handled by the superclass.
 */
package com.brarizo.ux.table2;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class VectorComboModel extends DefaultComboBoxModel {
	public Vector items = new Vector();
	private int offset = 0;
	private String firstItem;

	public VectorComboModel(Vector items) {
		// The vector is used directly, so later changes change getSize, but no list event is fired
		// for them.
		this.items = items;
	}

	public VectorComboModel(Vector items, String firstItem) {
		this.items = items;
		this.firstItem = firstItem;
		++this.offset;
	}

	public int getSize() {
		return this.items.size() + this.offset;
	}

	public Object getElementAt(int index) {
		if (this.offset == 1 && index == 0) {
			return this.firstItem;
		} else {
			int idx = index - this.offset;
			// Elements have to be Strings, or ClassCastException is thrown; with a first item,
			// index 1 reads element 0.
			return (String) this.items.get(idx);
		}
	}
}
