/*
 * Edits a WritableDataSource in a table by giving its data, not the wrapper, to an editor from
 * defaultEditorFor. The value reported to the table is the item itself. Its data is updated when
 * editing stops, and if setData refuses the value, the same cell is opened for editing again.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

import com.brarizo.ux.display.WritableDataSource;

//**********TableCellEditorHandlers************
class ItemTableEditorHandler
    implements TableEditorHandler
{

    final DelegatingTableCellEditor owner;

    ItemTableEditorHandler(DelegatingTableCellEditor ownerEditor)
    {
        owner = ownerEditor;
    }

    @Override
    public Component getEditorComponent(JTable table, Object anObject, boolean isSelected, int row, int column)
    {
        owner.item = (WritableDataSource)anObject;
        // The editor is picked by the data's class, not by the item's.
        owner.delegate = owner.defaultEditorFor(owner.item.getData(), table);
        return owner.delegate.getTableCellEditorComponent(table, owner.item.getData(), isSelected, row, column);
    }

    @Override
    public Object getValue()
    {
        return owner.item;
    }

    @Override
    public boolean stopEditing()
    {
        // A refusal by the delegate leaves the item untouched; otherwise the result of setData
        // decides.
        if(!owner.delegate.stopCellEditing())
            return false;
        else
            return owner.item.setData(owner.delegate.getCellEditorValue());
    }

    @Override
    public void editingStopped(ChangeEvent changeevent)
    {
        // The owner stores row and column swapped, so for row 3, column 1 the fields hold 1 and 3,
        // and editCellAt(3, 1) reopens the same cell.
        if(!owner.item.setData(owner.delegate.getCellEditorValue()))
            owner.table.editCellAt(owner.column, owner.row);
    }
}
