/*
 * Renders table cells by choosing a strategy on each call from the kind of value: display values,
 * data sources or plain values. The strategies call findRenderer and store the chosen delegate in
 * currentRenderer, so this class and its strategies share that state.
 */
package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.DataSource;
import com.brarizo.ux.display.ImmutableDisplay;

public class DispatchingTableCellRenderer implements TableCellRenderer{
	
	protected TableCellRenderer currentRenderer = null;
	protected TableCellRenderer overrideRenderer = null;
	/**
	 * Only a starting value; selectStrategy replaces it before each render.
	 */
	protected RenderStrategy strategy = new NodeTableRenderStrategy(this);
	
	public DispatchingTableCellRenderer(TableCellRenderer renderer) {
		overrideRenderer = renderer;
		currentRenderer = overrideRenderer;
	}
	
	public DispatchingTableCellRenderer() {
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		selectStrategy(value);
		return strategy.render(table, value, isSelected, hasFocus, row, column);
	}
	
	/**
	 * An override given at construction wins for every type. Otherwise the table's default
	 * renderer for the class is used.
	 */
	protected TableCellRenderer findRenderer(Class dataType, JTable table) {
		//If we were originally given an override renderer, then we just use it.
		if (overrideRenderer != null) {
			return overrideRenderer;
		}
		return table.getDefaultRenderer(dataType);
	}
	
	protected void selectStrategy(Object value) {
		// The ImmutableDisplay test comes first, so a value that is also a DataSource takes the
		// display strategy. A null value matches neither test and goes to the class strategy.
		if (value instanceof ImmutableDisplay) {
			strategy = new DisplayTableRenderStrategy(this);
		} else if (value instanceof DataSource) {
			strategy = new NodeTableRenderStrategy(this);
		} else {
			strategy = new ClassTableRenderStrategy(this);
		}
	}
}
