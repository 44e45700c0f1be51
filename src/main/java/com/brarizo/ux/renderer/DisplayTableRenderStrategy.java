/*
 * Renders an ImmutableDisplay cell. Its factory may supply a renderer, and it then adjusts the
 * component that the chosen renderer returns.
 */
package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.ImmutableDisplay;

class DisplayTableRenderStrategy implements RenderStrategy {
	
	final DispatchingTableCellRenderer owner;
	
	DisplayTableRenderStrategy(DispatchingTableCellRenderer owner) {
		this.owner = owner;
	}
	
	public Component render(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		TableCellRenderer theFactoryRenderer = null;
		
		// The owner selects this strategy only for ImmutableDisplay values, so the cast holds.
		ImmutableDisplay display = (ImmutableDisplay)value;
		CellRendererFactory factory = display.getImmutableIDisplay();
		if (factory != null) {
			theFactoryRenderer = factory.getTableCellRenderer(table, value, isSelected, hasFocus, row, column);
		}
		// A null factory renderer falls back to the override renderer, or else the default renderer
		// for the data's type.
		if (theFactoryRenderer != null) {
				owner.currentRenderer = theFactoryRenderer;
		} else {
			// The display's data must be non-null here, because its class chooses the renderer.
			owner.currentRenderer = owner.findRenderer(display.getData().getClass(), table);
		}
		// The renderer receives the unwrapped data, while the factory's configure step below
		// receives the original display value.
		Component c = owner.currentRenderer.getTableCellRendererComponent(table, display.getData(), isSelected, hasFocus, row, column);
		if (factory != null) {
			factory.configureTableCellRendererComponent(c, table, value, isSelected, hasFocus, row, column);
		}
		return c;
	}

}
