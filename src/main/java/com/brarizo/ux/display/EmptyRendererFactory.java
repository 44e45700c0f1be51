/*
 * Renderer factory whose three get...Renderer methods return null and whose configure methods do
 * nothing. It also implements TableCellRenderer by asking getTableCellRenderer for a renderer and
 * delegating to it.
 */
package com.brarizo.ux.display;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class EmptyRendererFactory implements CellRendererFactory, TableCellRenderer {
	
	/**
	 * Because this returns null, the class can only serve as a table renderer if
	 * getTableCellRenderer is overridden.
	 */
	public TableCellRenderer getTableCellRenderer(JTable table, Object source, boolean isSelected, boolean hasFocus, int row, int column) {
		return null;
	}
	
	public void configureTableCellRendererComponent(Component rendererComponent, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {}
	
	public TreeCellRenderer getTreeCellRenderer(JTree tree, Object source, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		return null;
	}
	
	public void configureTreeCellRendererComponent(Component comp, JTree tree, Object source, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {}
	
	public ListCellRenderer getListCellRenderer(JList list, Object source, int index, boolean isSelected, boolean cellHasFocus) {
		return null;
	}
	
	public void configureListCellRendererComponent(Component comp, JList list, Object source, int index, boolean isSelected, boolean cellHasFocus) {}

	/**
	 * If this class is used as the rendering object, the component is taken from the renderer built by getTableCellRenderer
	 * @return the rendering component
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Builds a renderer for this cell, then asks it for the component using the same
		// arguments. A null renderer throws NullPointerException here. Returning this from
		// getTableCellRenderer would make the call recurse without end.
		return getTableCellRenderer(table, value, isSelected, hasFocus, row, column).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
