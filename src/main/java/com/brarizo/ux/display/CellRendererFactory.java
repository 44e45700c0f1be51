package com.brarizo.ux.display;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Each get method builds the renderer for a cell, and the matching configure method applies that
 * cell's state to a renderer component.
 */
public interface CellRendererFactory {
	/**
	 * build the appropriate rendering component based on the fields of the the Data object and configure it for rendering within the table
	 * @param table the table being rendered
	 * @param source pass through of the value to be rendered
	 * @param isSelected pass through of isSelected
	 * @param hasFocus pass through of hasFocus
	 * @param row pass through of row
	 * @param column pass through of column
	 * @return a TableCellRenderer
	 */
	TableCellRenderer getTableCellRenderer(JTable table, Object source, boolean isSelected, boolean hasFocus, int row, int column);
	void configureTableCellRendererComponent(Component rendererComponent, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);
	
	TreeCellRenderer getTreeCellRenderer(JTree tree, Object source, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus);
	void configureTreeCellRendererComponent(Component comp, JTree tree, Object source, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus);
	
	ListCellRenderer getListCellRenderer(JList list, Object source, int index, boolean isSelected, boolean cellHasFocus);
	void configureListCellRendererComponent(Component comp, JList list, Object source, int index, boolean isSelected, boolean cellHasFocus);
}
