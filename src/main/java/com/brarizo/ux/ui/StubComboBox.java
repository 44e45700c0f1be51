/*
 * A JIDE AbstractComboBox subclass whose editor and popup factory methods both return null.
 */
package com.brarizo.ux.ui;

import com.jidesoft.combobox.AbstractComboBox;
import com.jidesoft.combobox.PopupPanel;

public class StubComboBox extends AbstractComboBox {
	public EditorComponent createEditorComponent() {
		return null;
	}
	
	public PopupPanel createPopupComponent() {
		return null;
	}
}
