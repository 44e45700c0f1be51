/*
 * Works like ConstructorCellEditor, parsing typed text with the column type's String constructor,
 * but shows the text right-aligned.
 */
package com.brarizo.ux.celleditor;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RightAlignedCellEditor extends ConstructorCellEditor {
	private static final long serialVersionUID = 3691104490033067596L;

	/**
	 * The cast holds because the parent constructor always supplies a JTextField as the editor
	 * component.
	 */
	public RightAlignedCellEditor() {
		((JTextField) getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
	}
}
