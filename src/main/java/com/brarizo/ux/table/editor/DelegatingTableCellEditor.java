/*
 * Table cell editor that gives each edit to a handler chosen by the value's type. WritableDisplay
 * values use MutableTableEditorHandler, other WritableDataSource values use
 * ItemTableEditorHandler, and anything else uses DefaultTableEditorHandler. The handler sets
 * delegate to the Swing editor that does the work, and value, stop and stop-event calls go through
 * the handler. Cancel, editability and listener calls go straight to delegate. This class
 * registers itself as a listener on each editor it adopts, so editingStopped lets the handler
 * write the edited value back into the item.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import com.brarizo.ux.display.WritableDataSource;
import com.brarizo.ux.display.WritableDisplay;

public class DelegatingTableCellEditor implements CellEditorListener, TableCellEditor
{
    /**
     * Editor doing the current edit; while null, isCellEditable and shouldSelectCell return true
     * and listener calls are dropped.
     */
    protected TableCellEditor delegate;
    protected WritableDataSource item;
    protected TableEditorHandler handler;
    /**
     * Fixed editor from the constructor; when null, defaultEditorFor asks the table for one each
     * time.
     */
    protected TableCellEditor defaultEditor;
    protected JTable table;
    protected int row;
    protected int column;

    /**
     * delegate stays null until the first getTableCellEditorComponent call.
     */
    public DelegatingTableCellEditor()
    {
        delegate = null;
        item = null;
        handler = new ItemTableEditorHandler(this);
        defaultEditor = null;
        table = null;
        row = -1;
        column = -1;
    }

    public DelegatingTableCellEditor(TableCellEditor editor)
    {
        delegate = null;
        item = null;
        handler = new ItemTableEditorHandler(this);
        defaultEditor = null;
        table = null;
        row = -1;
        column = -1;
        defaultEditor = editor;
        // Remove before add keeps this instance registered once, so editingStopped runs once per
        // stop.
        defaultEditor.removeCellEditorListener(this);
        defaultEditor.addCellEditorListener(this);
        delegate = editor;
    }

    protected TableCellEditor defaultEditorFor(Object anObject, JTable table)
    {
        // An editor fixed at construction always wins. Otherwise the table's default editor for
        // the value's class is used, or the one for Object when the value is null.
        if(defaultEditor != null)
            return defaultEditor;
        // Example: Integer data gets the table's Integer editor; null data gets the editor for
        // Object.
        TableCellEditor editor = table.getDefaultEditor(anObject != null ? anObject.getClass() : Object.class);
        editor.removeCellEditorListener(this);
        editor.addCellEditorListener(this);
        return editor;
    }

    public Component getTableCellEditorComponent(JTable table, Object anObject, boolean isSelected, int row, int column)
    {
        this.table = table;
        // the fields keep the indices swapped; editCellAt in the item handler passes them back in order
        this.row = column;
        this.column = row;
        // The handler is replaced on every edit, so it always matches the value now being edited.
        chooseHandler(anObject);
        return handler.getEditorComponent(table, anObject, isSelected, row, column);
    }

    public Object getCellEditorValue()
    {
        return handler.getValue();
    }

    public boolean stopCellEditing()
    {
        return handler.stopEditing();
    }

    public void cancelCellEditing()
    {
        if(delegate != null)
            delegate.cancelCellEditing();
    }

    public boolean isCellEditable(EventObject anEvent)
    {
        if(delegate == null)
            return true;
        else
            return delegate.isCellEditable(anEvent);
    }

    public boolean shouldSelectCell(EventObject anEvent)
    {
        if(delegate == null)
            return true;
        else
            return delegate.shouldSelectCell(anEvent);
    }

    /**
     * Goes to the delegate current at call time; a later delegate change does not carry the
     * listener across.
     */
    public void addCellEditorListener(CellEditorListener l)
    {
        if(delegate == null)
        {
            return;
        } else
        {
            delegate.addCellEditorListener(l);
            return;
        }
    }

    public void removeCellEditorListener(CellEditorListener l)
    {
        if(delegate == null)
        {
            return;
        } else
        {
            delegate.removeCellEditorListener(l);
            return;
        }
    }

    /**
     * A cancel leaves the item untouched, so nothing needs writing back.
     */
    public void editingCanceled(ChangeEvent changeevent)
    {
    }

    /**
     * Lets the item handlers write the final value into the item and reopen the cell if it is
     * refused.
     */
    public void editingStopped(ChangeEvent changeevent)
    {
        handler.editingStopped(changeevent);
    }

    protected void chooseHandler(Object anObject)
    {
        // WritableDisplay is tested first, so a value matching both tests gets the display-aware
        // handler.
        if(anObject instanceof WritableDisplay)
            handler = new MutableTableEditorHandler(this);
        else
        if(anObject instanceof WritableDataSource)
            handler = new ItemTableEditorHandler(this);
        else
            handler = new DefaultTableEditorHandler(this);
    }
    /**
     * Gives handlers this instance to register as a cell editor listener.
     */
    final DelegatingTableCellEditor self()
    {
        return this;
    }
}
