/*
 * Extends the tree item handler for values that are WritableDisplay, taken directly or from a
 * DefaultMutableTreeNode's user object. It asks the item's EditorDisplay for a tree editor,
 * installs it or the constructor's editor in defaultEditor, and builds the component from the
 * item's data. The display then configures that component. Stop and write-back behaviour are
 * inherited and operate on defaultEditor, so what this method installs there also receives later
 * cancel and listener calls.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

class MutableTreeEditorHandler extends ItemTreeEditorHandler
{
    final DelegatingTreeCellEditor ownerEditor;

    MutableTreeEditorHandler(DelegatingTreeCellEditor owner)
    {
        super(owner);
        ownerEditor = owner;
    }

    @Override
    public Component getEditorComponent(JTree tree, Object anObject, boolean isSelected, boolean isExpanded, boolean isLeaf, int row)
    {
        // Unwraps a node so the display lookup and the write-back work on the item, not the tree
        // node.
        if(anObject instanceof DefaultMutableTreeNode)
            ownerEditor.item = (WritableDisplay)((DefaultMutableTreeNode)anObject).getUserObject();
        else
            ownerEditor.item = (WritableDisplay)anObject;
        TreeCellEditor editor = null;
        EditorDisplay mutableDisplay = ((WritableDisplay)ownerEditor.item).getMutableIDisplay();
        if(mutableDisplay != null)
            editor = mutableDisplay.getTreeCellEditor(tree, ownerEditor.item, isSelected, isExpanded, isLeaf, row);
        // A supplied editor becomes defaultEditor, so cancel and listener calls reach it. This
        // instance is registered once so that write-back runs. Without one, defaultEditor is reset
        // to the constructor's editor, kept in delegate.
        if(editor != null)
        {
            ownerEditor.defaultEditor = editor;
            ownerEditor.defaultEditor.removeCellEditorListener(ownerEditor.self());
            ownerEditor.defaultEditor.addCellEditorListener(ownerEditor.self());
        }
        else
            ownerEditor.defaultEditor = ownerEditor.delegate;
        // The editor receives only the item's data.
        Component component = ownerEditor.defaultEditor.getTreeCellEditorComponent(tree, ownerEditor.item.getData(), isSelected, isExpanded, isLeaf, row);
        // Runs after the component exists, so the display can adjust what the editor built.
        if(mutableDisplay != null)
            mutableDisplay.configureTreeCellEditorComponent(component, tree, ownerEditor.item, isSelected, isExpanded, isLeaf, row);
        return component;
    }
}
