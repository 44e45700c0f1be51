package com.brarizo.ux.ui;

import java.util.Vector;

/**
 * Combo over a vector of rows showing one column; the combo itself is AutoCompleteComboBox2.
 */
public class ListComboBox extends AutoCompleteComboBox2 {

	public ListComboBox(Vector vector, int columnIndex, boolean autoComplete) {
		super(vector, columnIndex, autoComplete);
	}
}
