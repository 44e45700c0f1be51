/*
 * Extends the item handler for values that are WritableDisplay. It first asks the value's
 * EditorDisplay for a table editor and falls back to defaultEditorFor when there is no display or
 * no editor. After building the component, it lets the display configure it. Value, stop and
 * write-back behaviour are inherited and use whichever editor this method placed in delegate.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDataSource;
import com.brarizo.ux.display.WritableDisplay;

class MutableTableEditorHandler extends ItemTableEditorHandler
{
    /**
     * References the same owner as the inherited field.
     */
    final DelegatingTableCellEditor ownerEditor;

    MutableTableEditorHandler(DelegatingTableCellEditor owner)
    {
        super(owner);
        ownerEditor = owner;
    }

    @Override
    public Component getEditorComponent(JTable table, Object anObject, boolean isSelected, int row, int column)
    {
        TableCellEditor editor = null;
        ownerEditor.item = (WritableDataSource)anObject;
        EditorDisplay mutableDisplay = ((WritableDisplay)ownerEditor.item).getMutableIDisplay();
        if(mutableDisplay != null)
            editor = mutableDisplay.getTableCellEditor(table, anObject, isSelected, row, column);
        if(editor == null)
        {
            ownerEditor.delegate = ownerEditor.defaultEditorFor(ownerEditor.item.getData(), table);
        } else
        {
            ownerEditor.delegate = editor;
            // Registering a supplied editor once lets the owner's editingStopped perform the
            // inherited write-back.
            editor.removeCellEditorListener(ownerEditor.self());
            editor.addCellEditorListener(ownerEditor.self());
        }
        Component component = ownerEditor.delegate.getTableCellEditorComponent(table, ownerEditor.item.getData(), isSelected, row, column);
        // Configured after creation, so the display can adjust the component the editor built.
        if(mutableDisplay != null)
            mutableDisplay.configureTableCellEditorComponent(component, table, anObject, isSelected, row, column);
        return component;
    }
}
