/*
 * Handles tree values that are not WritableDataSource or WritableDisplay by using the editor given
 * to the owner's constructor. getEditorComponent puts that editor into defaultEditor, where value
 * and stop calls then read it. editingStopped does nothing because there is no item to write back.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.event.ChangeEvent;

//*****Tree editor handlers***********************
class DefaultTreeEditorHandler
    implements TreeEditorHandler
{

    final DelegatingTreeCellEditor owner;

    DefaultTreeEditorHandler(DelegatingTreeCellEditor ownerEditor)
    {
        owner = ownerEditor;
    }

    @Override
    public Component getEditorComponent(JTree tree, Object anObject, boolean isSelected, boolean expanded, boolean leaf, int row)
    {
        // delegate keeps the constructor's editor; restoring it undoes an editor a display put in
        // defaultEditor on an earlier edit.
        owner.defaultEditor = owner.delegate;
        return owner.defaultEditor.getTreeCellEditorComponent(tree, anObject, isSelected, expanded, leaf, row);
    }

    @Override
    public Object getValue()
    {
        return owner.defaultEditor.getCellEditorValue();
    }

    @Override
    public boolean stopEditing()
    {
        return owner.defaultEditor.stopCellEditing();
    }

    @Override
    public void editingStopped(ChangeEvent changeevent)
    {
    }
}
