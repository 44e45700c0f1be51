/*
 * Renders a DataSource cell by unwrapping its data. The data goes to the renderer that the owner
 * finds for the data's class, which is also recorded as the owner's current renderer.
 */
package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JTable;

import com.brarizo.ux.display.DataSource;

class NodeTableRenderStrategy implements RenderStrategy {
	
	final DispatchingTableCellRenderer owner;

	
	NodeTableRenderStrategy(DispatchingTableCellRenderer owner) {
		this.owner = owner;
	}

	public Component render(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		DataSource node = (DataSource)value;
		// getData() must return non-null, since its class picks the renderer.
		owner.currentRenderer = owner.findRenderer(node.getData().getClass(), table);
		return owner.currentRenderer.getTableCellRendererComponent(table, node.getData(), isSelected, hasFocus, row, column);
	}

}
