/*
 * Installs the package's delegating editors and dispatching renderers on an existing table or
 * tree.
 */
package com.brarizo.ux.decorator;

import com.brarizo.ux.table.editor.DelegatingTableCellEditor;
import com.brarizo.ux.table.editor.DelegatingTreeCellEditor;
import com.brarizo.ux.renderer.DispatchingTableCellRenderer;
import com.brarizo.ux.renderer.DisplayTreeCellRenderer;

import java.util.Enumeration;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.TableColumn;

public class RendererConfigurator {
	
	public static void configureTable(JTable table) {
		// One editor and one renderer instance are shared by every column present when this runs.
		// Columns added afterwards keep their own settings.
		DelegatingTableCellEditor editor = new DelegatingTableCellEditor();
		DispatchingTableCellRenderer renderer = new DispatchingTableCellRenderer();
		Enumeration columnModels = table.getColumnModel().getColumns();
		while (columnModels.hasMoreElements()) {
			TableColumn cellModel = (TableColumn)columnModels.nextElement();
			cellModel.setCellEditor(editor);
			cellModel.setCellRenderer(renderer);
		}
	}
	
	
	public static void configureTree(JTree tree) {
		// Writes the tree's current editor and renderer to standard output before they are
		// replaced.
		System.out.println("Editor = " + tree.getCellEditor());
		System.out.println("Renderer = " + tree.getCellRenderer());	
		tree.setCellEditor(new DelegatingTreeCellEditor(new DefaultCellEditor(new JTextField())));
		// The old renderer is read before the new one is set, so the new renderer wraps and falls
		// back to it.
		tree.setCellRenderer(new DisplayTreeCellRenderer(tree.getCellRenderer()));
		// An edit that is interrupted, for example by a selection change, is committed through
		// stopCellEditing instead of being cancelled.
		tree.setInvokesStopCellEditing(true);
	}
}
