/*
 * Selects, on each letter, digit or backspace key release, the first combo item that starts with
 * the upper-cased text of the editor field.
 */
package com.brarizo.ux.combo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

final class TypeAheadListener extends KeyAdapter
{
	JComboBox comboBox;

	JTextField textField;

	String currentItem;

	String typedPrefix;

	int index;

	final EditableComboBox owner;

	TypeAheadListener(EditableComboBox owner, JComboBox comboBox)
	{
		super();
		this.owner = owner;
		this.comboBox = comboBox;
	}

	public void keyReleased(KeyEvent e)
	{
		// Only A–Z, 0–9 and backspace trigger a search; arrows, Enter and other keys leave the
		// selection alone.
		if (((e.getKeyCode() >= KeyEvent.VK_A) && (e.getKeyCode() <= KeyEvent.VK_Z))
				|| ((e.getKeyCode() >= KeyEvent.VK_0) && (e.getKeyCode() <= KeyEvent.VK_9))
				|| (e.getKeyCode() == KeyEvent.VK_BACK_SPACE))
		{

			textField = (JTextField) e.getSource();

			typedPrefix = textField.getText().toUpperCase();
			int index = findPrefixIndex(typedPrefix);

			if (index != -1)
			{
				comboBox.setSelectedIndex(index);
				// Selecting the index makes EditableComboBox overwrite the field with the whole
				// item, so the typed prefix is written back in upper case.
				textField.setText(typedPrefix);
			}
		}
	}

	private int findPrefixIndex(String prefix)
	{
		for (index = 0; index < comboBox.getItemCount(); index++)
		{
			currentItem = (String) comboBox.getItemAt(index);
			// A match needs the item to begin with the prefix exactly. For example, "AB" matches
			// "ABC" but not "XABC" or "abc"; the cast requires String items.
			if (currentItem.indexOf(prefix) == 0)
				return index;
		}
		return -1;
	}
}
