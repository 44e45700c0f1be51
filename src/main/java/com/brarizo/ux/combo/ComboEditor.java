/*
 * Provides the text editor for an editable combo box using a plain JTextField. Reads and writes of
 * the item go through the field's text, and action listeners attach to the field. A
 * TypeAheadListener on the field's key events moves the combo selection as the user types.
 */
package com.brarizo.ux.combo;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

final class ComboEditor implements ComboBoxEditor
{
	JTextField textField;

	JComboBox comboBox;

	final EditableComboBox owner;

	ComboEditor(EditableComboBox owner, JComboBox comboBox)
	{
		super();
		this.owner = owner;

		textField = new JTextField();
		this.comboBox = comboBox;

		// The listener gets only the owner and combo box; it reads the field from each key event's
		// source.
		TypeAheadListener typeAheadListener = new TypeAheadListener(owner, comboBox);
		textField.addKeyListener(typeAheadListener);
	}

	public void addActionListener(ActionListener l)
	{
		textField.addActionListener(l);
	}

	public Component getEditorComponent()
	{
		return textField;
	}

	public Object getItem()
	{

		return textField.getText();
	}

	public void removeActionListener(ActionListener l)
	{

		textField.removeActionListener(l);
	}

	public void selectAll()
	{

		textField.selectAll();
	}

	public void setItem(Object anObject)
	{
		// The cast means only String items, or null, can be put into the editor; any other type
		// throws ClassCastException.
		textField.setText((String) anObject);

	}

}
