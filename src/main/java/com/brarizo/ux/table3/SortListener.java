/*
 * Receives a SortEvent each time a sorter's column or direction is set.
 */
package com.brarizo.ux.table3;

import java.util.EventListener;

public interface SortListener extends EventListener {
	
	public void sortChanged(SortEvent event);
}
