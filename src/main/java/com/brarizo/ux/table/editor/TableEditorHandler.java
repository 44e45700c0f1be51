/*
 * Strategy used by DelegatingTableCellEditor to build the editor component, report the value, stop
 * editing and react to stop events.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

interface TableEditorHandler
{

    public abstract Component getEditorComponent(JTable table, Object value, boolean isSelected, int row, int column);

    public abstract Object getValue();

    public abstract boolean stopEditing();

    public abstract void editingStopped(ChangeEvent e);
}
