/*
 * Tree cell editor that picks a handler per edit from the node's value, unwrapping a
 * DefaultMutableTreeNode's user object first. Unlike the table editor, delegate keeps the
 * constructor's editor for good. defaultEditor holds the editor in use, which the handlers reset
 * or replace on each edit. Cancel, editability and listener calls go to defaultEditor as the last
 * handler left it. This instance listens on the editors it adopts, so editingStopped lets the
 * handler write the value back into the item.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

import com.brarizo.ux.display.WritableDataSource;
import com.brarizo.ux.display.WritableDisplay;

public class DelegatingTreeCellEditor implements CellEditorListener, TreeCellEditor
{
    protected TreeCellEditor delegate;
    protected TreeCellEditor defaultEditor;
    protected WritableDataSource item;
    protected DefaultMutableTreeNode node;
    protected TreeEditorHandler handler;
    protected JTree tree;
    protected int row;

    public DelegatingTreeCellEditor(TreeCellEditor editor)
    {
        delegate = null;
        item = null;
        node = null;
        handler = new ItemTreeEditorHandler(this);
        tree = null;
        row = -1;
        // Registered here once so that stop events from the base editor reach editingStopped.
        defaultEditor = editor;
        defaultEditor.removeCellEditorListener(this);
        defaultEditor.addCellEditorListener(this);
        delegate = editor;
    }

    public Component getTreeCellEditorComponent(JTree jtree, Object anObject, boolean isSelected, boolean expanded, boolean leaf, int row)
    {
        tree = jtree;
        this.row = row;
        chooseHandler(anObject);
        return handler.getEditorComponent(jtree, anObject, isSelected, expanded, leaf, row);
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
        // Targets whatever editor the last handler put in defaultEditor.
        defaultEditor.cancelCellEditing();
    }

    public boolean isCellEditable(EventObject anEvent)
    {
        return defaultEditor.isCellEditable(anEvent);
    }

    public boolean shouldSelectCell(EventObject anEvent)
    {
        return defaultEditor.shouldSelectCell(anEvent);
    }

    public void addCellEditorListener(CellEditorListener l)
    {
        defaultEditor.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l)
    {
        defaultEditor.removeCellEditorListener(l);
    }

    public void editingCanceled(ChangeEvent changeevent)
    {
    }

    public void editingStopped(ChangeEvent changeevent)
    {
        handler.editingStopped(changeevent);
    }

    public void chooseHandler(Object anObject)
    {
        // Unwrapping first means a node holding an item gets item handling, not the default
        // handler.
        if(anObject instanceof DefaultMutableTreeNode)
            anObject = ((DefaultMutableTreeNode)anObject).getUserObject();
        if(anObject instanceof WritableDisplay)
            handler = new MutableTreeEditorHandler(this);
        else
        if(anObject instanceof WritableDataSource)
            handler = new ItemTreeEditorHandler(this);
        else
            handler = new DefaultTreeEditorHandler(this);
    }

    /**
     * Gives handlers this instance to register as a cell editor listener.
     */
    final DelegatingTreeCellEditor self()
    {
        return this;
    }
}
