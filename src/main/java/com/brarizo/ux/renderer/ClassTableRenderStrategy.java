package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JTable;

class ClassTableRenderStrategy implements RenderStrategy {
	
	final DispatchingTableCellRenderer owner;

	ClassTableRenderStrategy(DispatchingTableCellRenderer owner) {
		this.owner = owner;
	}
	
	/**
	 * The value's runtime class selects the renderer; a null value takes the renderer for Object.
	 * It is rendered as given.
	 */
	public Component render(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
//		If we are rendering a simple class, then just retrieve the default (or override) renderer and delegate.
		owner.currentRenderer = owner.findRenderer(value != null ? value.getClass() : Object.class, table);
		return owner.currentRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

}
