package com.brarizo.ux.ui;

import javax.swing.table.TableModel;

/**
 * Combo over one column of a table model, optionally led by an empty option; the combo itself is
 * AutoCompleteComboBox2.
 */
public class TableComboBox extends AutoCompleteComboBox2 {

	public TableComboBox(TableModel model, int columnIndex, boolean autoComplete) {
		super(model, columnIndex, autoComplete);
	}

	public TableComboBox(TableModel model, int columnIndex, boolean autoComplete, String emptyOption) {
		super(model, columnIndex, autoComplete, emptyOption);
	}
}
