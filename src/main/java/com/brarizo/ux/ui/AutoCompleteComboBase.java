package com.brarizo.ux.ui;

import java.util.Vector;

import com.brarizo.ux.table2.SizedDataRow;
import com.brarizo.ux.table2.VectorComboModel;

/**
 * The auto-completing combo over a vector of rows that the account and stock combos share; the
 * combo itself is AutoCompleteComboBox2. A vector of plain values (trading ids) shows the values.
 */
public class AutoCompleteComboBase extends AutoCompleteComboBox2 {

	public AutoCompleteComboBase(Vector vector, int columnIndex, boolean autoComplete) {
		super(vector, columnIndex, autoComplete);
		if (!vector.isEmpty() && !(vector.get(0) instanceof SizedDataRow))
			setModel(new VectorComboModel(vector));
	}
}
