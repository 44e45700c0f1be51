package com.brarizo.ux.ui;

import java.util.Vector;

/**
 * Combo over a vector of rows showing one column, completing typed text when autoComplete is set.
 */
public class AutoCompleteComboBox extends AutoCompleteComboBase {

	public AutoCompleteComboBox(Vector vector, int columnIndex, boolean autoComplete) {
		super(vector, columnIndex, autoComplete);
	}
}
