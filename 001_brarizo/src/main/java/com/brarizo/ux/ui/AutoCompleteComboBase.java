package com.brarizo.ux.ui;

import java.util.Vector;

/**
 * The auto-completing combo over a vector of rows that the account and stock combos share; the
 * combo itself is AutoCompleteComboBox2.
 */
public class AutoCompleteComboBase extends AutoCompleteComboBox2 {

	public AutoCompleteComboBase(Vector vector, int columnIndex, boolean autoComplete) {
		super(vector, columnIndex, autoComplete);
	}
}
