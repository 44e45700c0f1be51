/*
 * Turns a single click on a table header into a delayed sort of the clicked model column through a
 * Debouncer, and cancels a pending sort when a multi-click follows.
 */
package com.brarizo.ux.table3;

import com.brarizo.ux.dialogs.Debouncer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class HeaderClickListener2 extends MouseAdapter {
	private Debouncer clickThrottle = new Debouncer(100);
	final FilteredSortedTable owner;
	HeaderClickListener2(FilteredSortedTable parent) {
		owner = parent;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {

		TableColumnModel columnModel = owner.table.getColumnModel();
		int viewColumn = columnModel.getColumnIndexAtX(e.getX());
		// Converts to the model index because view columns can be reordered, and enabledColumns is
		// indexed by model column.
		int selectColumn = owner.table.convertColumnIndexToModel(viewColumn);
		// -1 means the click fell outside every column.
		if (viewColumn != -1) {
			
			// A single click schedules a sort on an enabled column, further clicks cancel it
			if (e.getClickCount() == 1) {
		
				if ( owner.enabledColumns == null || owner.enabledColumns[selectColumn]) {
					clickThrottle.schedule(new SortTask2(this,selectColumn));
				}
			} else {
				clickThrottle.cancel();
			}
		}

	}

}
