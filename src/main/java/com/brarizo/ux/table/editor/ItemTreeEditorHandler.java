/*
 * Edits a WritableDataSource in a tree, accepting either the item or a DefaultMutableTreeNode that
 * holds it. The constructor's editor is restored into defaultEditor and given the item's data.
 * getValue returns the item, stopping writes the edited value into it, and a refused value
 * restarts editing at the stored row's path.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import com.brarizo.ux.display.WritableDataSource;

class ItemTreeEditorHandler
    implements TreeEditorHandler
{

    final DelegatingTreeCellEditor owner;

    ItemTreeEditorHandler(DelegatingTreeCellEditor ownerEditor)
    {
        owner = ownerEditor;
    }

    @Override
    public Component getEditorComponent(JTree tree, Object anObject, boolean isSelected, boolean isExpanded, boolean isLeaf, int row)
    {
        // Resets any editor a display installed on an earlier edit.
        owner.defaultEditor = owner.delegate;
        if(anObject instanceof DefaultMutableTreeNode)
            owner.item = (WritableDataSource)((DefaultMutableTreeNode)anObject).getUserObject();
        else
            owner.item = (WritableDataSource)anObject;
        return owner.defaultEditor.getTreeCellEditorComponent(tree, owner.item.getData(), isSelected, isExpanded, isLeaf, row);
    }

    @Override
    public Object getValue()
    {
        return owner.item;
    }

    @Override
    public boolean stopEditing()
    {
        // If the editor refuses to stop, the item is left unchanged.
        if(!owner.defaultEditor.stopCellEditing())
            return false;
        else
            return owner.item.setData(owner.defaultEditor.getCellEditorValue());
    }

    @Override
    public void editingStopped(ChangeEvent changeevent)
    {
        if(!owner.item.setData(owner.defaultEditor.getCellEditorValue()))
        {
            // Reopens the row just edited so a refused value can be corrected.
            owner.tree.startEditingAtPath(owner.tree.getPathForRow(owner.row));
            return;
        } else
        {
            return;
        }
    }
}
