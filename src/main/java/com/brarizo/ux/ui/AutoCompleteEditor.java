/*
 * Edits the combo value in a new JTextField that carries a TypeAheadKeyListener bound to the owner
 * box and combo. Action listeners, getItem, setItem and selectAll all go to that one field, so the
 * combo's view of the value is always the field's text.
 */
package com.brarizo.ux.ui;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

final class AutoCompleteEditor implements ComboBoxEditor {
	final AutoCompleteComboBox2 owner;
	JTextField textField;
	JComboBox comboBox;
	
	AutoCompleteEditor(AutoCompleteComboBox2 acb, JComboBox comboBox) {
		owner=acb;
		textField=new JTextField();
		this.comboBox=comboBox;
		// The listener is added here once, so every editor made this way does type-ahead on its
		// own field.
		final TypeAheadKeyListener typeAheadKeyListener=new TypeAheadKeyListener(owner, comboBox);
		textField.addKeyListener(typeAheadKeyListener);
	}
	
	@Override
	public void addActionListener(ActionListener al) {
		this.textField.addActionListener(al);
	}
	
	@Override
	public Component getEditorComponent() {
		return this.textField;
	}
	
	@Override
	public Object getItem() {
		return this.textField.getText();
	}
	
	@Override
	public void removeActionListener(ActionListener al) {
		this.textField.removeActionListener(al);
	}
	
	@Override
	public void selectAll() {
		this.textField.selectAll();
	}
	
	@Override
	public void setItem(Object item) {
		// The cast means only String items may be set; any other type throws ClassCastException.
		this.textField.setText((String)item);
	}
}
