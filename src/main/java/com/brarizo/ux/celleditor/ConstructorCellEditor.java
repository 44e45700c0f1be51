package com.brarizo.ux.celleditor;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Constructor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Text editor that turns the typed text into an instance of the column class through that class's
 * public single-String constructor.
 */
public class ConstructorCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -3995594290394773417L;

	Class[] paramTypes = new Class[] { String.class }; // used to find a
														// constructor of
														// columnClass(String cl)
	Constructor constructor;

	Object value;

	public ConstructorCellEditor() {
		super(new JTextField()); // This is just so we can create the
									// DefaultCellEditor
	}

	/**
	 * Commits only if the text converts; on failure the cell gets a red border and editing stays
	 * open.
	 */
	public boolean stopCellEditing() {
		String s = (String) super.getCellEditorValue();
		// Here we are dealing with the case where a user has deleted the
		// string value in a cell, possibly after a failed validation.
		// The value stays null, so that they have the option to replace the
		// value with null or use escape to restore the original.
		// For Strings, "" is used instead.
		if ("".equals(s)) {
			if (constructor.getDeclaringClass() == String.class) {
				value = s;
			}
			return super.stopCellEditing();
		}

		// For an Integer column, "42" becomes the Integer 42 here, while "4x" throws and keeps the
		// editor open.
		try {
			value = constructor.newInstance(new Object[] { s });
		} catch (Exception e) {
			((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
			return false;
		}
		return super.stopCellEditing();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Clears the last converted value and the error border so each edit starts fresh.
		this.value = null;
		((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
		try {
			Class<?> type = table.getColumnClass(column);
			// Columns declared as Object are edited as plain Strings.
			if (type == Object.class) {
				type = String.class;
			}
			constructor = type.getConstructor(paramTypes);
		} catch (Exception e) {
			// A column class with no public String constructor gets no editor component.
			return null;
		}
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	/**
	 * Returns the converted object, not the raw text, and null if the text was emptied in a
	 * non-String column.
	 */
	public Object getCellEditorValue() {
		return value;
	}
}
