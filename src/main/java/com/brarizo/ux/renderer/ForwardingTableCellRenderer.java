/*
 * Passes each table cell render call unchanged to the renderer given at construction. Subclasses
 * can reach that delegate through the protected field.
 */
package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ForwardingTableCellRenderer implements TableCellRenderer{
	
	protected TableCellRenderer delegate = null; 
	
	public ForwardingTableCellRenderer(TableCellRenderer delegate) {
		this.delegate = delegate;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

}
