/*
 * Keeps HeaderCell objects in a raw LinkedList and treats each cell's index string as its key.
 * addIfAbsent appends a cell only when no stored cell has an equal index. findCell returns the
 * first match or null. Both scan the list from the front.
 */
package com.brarizo.ux.table3;

import java.util.LinkedList;
import java.util.ListIterator;

public class HeaderCellList extends LinkedList {

	private static final long serialVersionUID = 3100838688168272959L;

	public void addIfAbsent(HeaderCell cell) {
		HeaderCell hc = null;

		boolean found = false;
		// Find a starting point.
		ListIterator iter = this.listIterator(0);
		while (iter.hasNext()) {
			hc = (HeaderCell) iter.next();
			if (hc.getIndex().equals(cell.getIndex())) {
				found = true;
				break;
			}
			else {
				continue;
			}
		}

		if (found == false) {
			this.add(cell);
		}
	}

	public void removeCell(HeaderCell cell) {
		// LinkedList.remove(Object) matches with equals, so a cell is removed only if it is equal
		// to a stored one.
		this.remove(cell);
	}

	public HeaderCell findCell(String index) {
		HeaderCell hc = null;
		boolean found = false;
		ListIterator iter = this.listIterator(0);
		while (iter.hasNext()) {
			hc = (HeaderCell) iter.next();
			if (hc.getIndex().equals(index)) {
				found = true;
				break;
			}
			else {
				continue;
			}
		}
		return found ? hc : null;
	}
}
