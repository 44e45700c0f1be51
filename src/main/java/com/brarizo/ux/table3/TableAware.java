/*
 * Lets a component be handed the ListEventPanel it works against.
 */
package com.brarizo.ux.table3;

import com.brarizo.ux.ui.ListEventPanel;

public interface TableAware {

	public void setTable(ListEventPanel table);
}
