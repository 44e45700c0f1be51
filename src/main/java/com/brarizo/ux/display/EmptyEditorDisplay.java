/*
 * No-op editor display: each of its three get...Editor methods returns null and each configure
 * method does nothing. Rendering comes from the inherited EmptyRendererFactory.
 */
package com.brarizo.ux.display;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

public class EmptyEditorDisplay extends EmptyRendererFactory implements EditorDisplay {
	
	/**
	 * Callers get no table editor from this class; a subclass that overrides this should override
	 * the matching configure method as well.
	 */
	public TableCellEditor getTableCellEditor(JTable table, Object source, boolean isSelected, int row, int column) {
		return null;
	}
	
	public void configureTableCellEditorComponent(Component cellEditorComponent, JTable table, Object source, boolean isSelected, int row, int column) {}
	
	public TreeCellEditor getTreeCellEditor(JTree tree, Object source, boolean isSelected, boolean expanded, boolean leaf, int row) {
		return null;
	}
	
	public void configureTreeCellEditorComponent(Component cellEditorComponent, JTree tree, Object source, boolean isSelected, boolean expanded, boolean leaf, int row) {}
	
	public ComboBoxEditor getComboBoxEditor(Object source) {
		return null;
	}
	
	/**
	 * Left empty because getComboBoxEditor supplies no component to configure.
	 */
	public void configureComboBoxEditorComponent(Component cellEditorComponent, Object source) {}
}
