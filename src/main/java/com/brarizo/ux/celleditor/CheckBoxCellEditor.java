/*
 * Table cell editor that edits each value through a JCheckBox, with the check mark centred
 * horizontally in the cell.
 */
package com.brarizo.ux.celleditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class CheckBoxCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -2454235569627791510L;

	public CheckBoxCellEditor() {
		super(new JCheckBox());
		((JCheckBox) getComponent()).setHorizontalAlignment(JCheckBox.CENTER);
	}
}
