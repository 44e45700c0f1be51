package com.brarizo.ux.table.editor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.event.ChangeEvent;

interface TreeEditorHandler
{

    public abstract Component getEditorComponent(JTree jtree, Object obj, boolean flag, boolean flag1, boolean flag2, int i);

    public abstract Object getValue();

    public abstract boolean stopEditing();

    public abstract void editingStopped(ChangeEvent changeevent);
}
