package com.jidesoft.combobox;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Stand-in for the JIDE combobox library's AbstractComboBox (not served by any registry): a panel
 * that a subclass fills through its two factory methods. Its one user in the project is never
 * created.
 */
public abstract class AbstractComboBox extends JPanel {

	/** The editing part of the combo box. */
	public static class EditorComponent extends JPanel {

		public EditorComponent() {
			super(new BorderLayout());
		}
	}

	public AbstractComboBox() {
		super(new BorderLayout());
	}

	public abstract EditorComponent createEditorComponent();

	public abstract PopupPanel createPopupComponent();
}
