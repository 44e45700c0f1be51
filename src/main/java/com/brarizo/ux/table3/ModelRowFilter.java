/*
 * Wraps a TableRowFilter in a Swing RowFilter, keeping it in a protected field.
 */
package com.brarizo.ux.table3;

import javax.swing.RowFilter;

public class ModelRowFilter extends RowFilter {

	protected TableRowFilter filter;
    public ModelRowFilter(TableRowFilter filter) {
    	this.filter = filter;
    }
	@Override
	public boolean include(RowFilter.Entry entry) {
		
		return false;
	}

}
