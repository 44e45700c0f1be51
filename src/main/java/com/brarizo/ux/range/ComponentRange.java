/*
 * Pairs one component with a copy of a cell range's coordinates and alignment for its owning
 * layout, and records whether the range covers exactly one cell.
 */
package com.brarizo.ux.range;

import java.awt.Component;

public class ComponentRange extends CellRange {
	protected Component component;

	protected boolean singleCell;

	final DoubleGridLayout owner;

	public ComponentRange(DoubleGridLayout l, Component component, CellRange aRange) {
		super(aRange.startCol, aRange.startRow, aRange.endCol, aRange.endRow, aRange.horizontalKind, aRange.verticalKind);
		// True only when the start and end match on both axes, for example 2,3 to 2,3.
		singleCell = (endCol == startCol && startRow == endRow);
		owner = l;
		this.component = component;
	}

	/**
	 * Returns true only when given the very same Component instance this range holds; any other
	 * object, including another ComponentRange, gives false.
	 */
	public boolean equals(Object o) {
		boolean result = false;

		if (o instanceof Component) {
			Component c = (Component) o;
			result = component == c;
		}
		return result;
	}

}
