/*
 * Receives a FilterEvent whenever a filter it is registered with reports a change.
 */
package com.brarizo.ux.table3;

import java.util.EventListener;

public interface FilterListener extends EventListener {
	
	public void filterChanged(FilterEvent event);
}
