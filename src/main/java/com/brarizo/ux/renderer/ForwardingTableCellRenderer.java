package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Passes every render call unchanged to the delegate, which must be non-null by the first render.
 */
public class ForwardingTableCellRenderer implements TableCellRenderer{
	
	protected TableCellRenderer delegate = null; 
	
	public ForwardingTableCellRenderer(TableCellRenderer delegate) {
		this.delegate = delegate;
	}
	
	public Component getTableCellRendererComponent(JTable arg0, Object arg1, boolean arg2, boolean arg3, int arg4, int arg5) {
		return delegate.getTableCellRendererComponent(arg0, arg1, arg2, arg3, arg4, arg5);
	}

}
