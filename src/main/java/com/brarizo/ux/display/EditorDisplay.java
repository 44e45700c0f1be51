package com.brarizo.ux.display;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

/**
 * Editor counterpart of CellRendererFactory, with a build and a configure method for table, tree
 * and combo box editors.
 */
public interface EditorDisplay extends CellRendererFactory {
	/**
	 * build the tableCellEditor based on the Data object
	 * @param table the table that is being edited
	 * @param source pass through variable for the TableCellEditor which is eventually returned
	 * @param isSelected pass through variable for the TableCellEditor which is eventually returned
	 * @param row pass through variable for the TableCellEditor which is eventually returned
	 * @param column pass through variable for the TableCellEditor which is eventually returned
	 * @return the TableCellEditor object
	 */
	TableCellEditor getTableCellEditor(JTable table, Object source, boolean isSelected, int row, int column);
	void configureTableCellEditorComponent(Component cellEditorComponent, JTable table, Object source, boolean isSelected, int row, int column);
	
	TreeCellEditor getTreeCellEditor(JTree tree, Object source, boolean isSelected, boolean expanded, boolean leaf, int row);
	void configureTreeCellEditorComponent(Component cellEditorComponent, JTree tree, Object source, boolean isSelected, boolean expanded, boolean leaf, int row);
	
	ComboBoxEditor getComboBoxEditor(Object source);
	void configureComboBoxEditorComponent(Component cellEditorComponent, Object source);
}
