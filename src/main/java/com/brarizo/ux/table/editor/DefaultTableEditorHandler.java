/*
 * Handles table values that are neither WritableDataSource nor WritableDisplay by handing the raw
 * value to an editor from defaultEditorFor. Value and stop calls read owner.delegate, which
 * getEditorComponent sets. editingStopped does nothing because there is no item to write back.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

class DefaultTableEditorHandler
    implements TableEditorHandler
{

    final DelegatingTableCellEditor owner;

    DefaultTableEditorHandler(DelegatingTableCellEditor ownerEditor)
    {
        owner = ownerEditor;
    }

    @Override
    public Component getEditorComponent(JTable table, Object anObject, boolean isSelected, int row, int column)
    {
        // Set on every call so that later getValue and stopEditing reach this editor.
        owner.delegate = owner.defaultEditorFor(anObject, table);
        return owner.delegate.getTableCellEditorComponent(table, anObject, isSelected, row, column);
    }

    @Override
    public Object getValue()
    {
        return owner.delegate.getCellEditorValue();
    }

    @Override
    public boolean stopEditing()
    {
        return owner.delegate.stopCellEditing();
    }

    @Override
    public void editingStopped(ChangeEvent changeevent)
    {
    }
}
