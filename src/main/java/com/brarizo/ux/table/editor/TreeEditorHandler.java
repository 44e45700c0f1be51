/*
 * Tree version of the table handler contract: each strategy builds the editor component, returns
 * the edited value and handles stop requests and events.
 */
package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.event.ChangeEvent;

interface TreeEditorHandler
{

    public abstract Component getEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row);

    public abstract Object getValue();

    public abstract boolean stopEditing();

    public abstract void editingStopped(ChangeEvent e);
}
