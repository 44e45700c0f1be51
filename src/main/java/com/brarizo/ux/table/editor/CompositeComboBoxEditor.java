/*
 * Wraps a Swing combo box editor in a fixed panel and swaps the inner editor per item. setItem
 * asks chooseEditor for an editor supplied by the item's EditorDisplay, falling back to the editor
 * given at construction. It then lets that display configure the component, hands the value to the
 * current ComboHandler and shows the component in the panel. getItem reads back through the same
 * handler, which reads and writes owner.comboEditor, so the chosen editor must be in place before
 * the handler runs.
 */
package com.brarizo.ux.table.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JPanel;

import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDataSource;
import com.brarizo.ux.display.WritableDisplay;

public class CompositeComboBoxEditor implements ComboBoxEditor{
	protected WritableDataSource item = null;
	protected ComboBoxEditor comboEditor = null;
	protected ComboBoxEditor defaultEditor = null;

	/**
	 * Starts as an ItemComboHandler; updateHandler replaces it with a DefaultComboHandler for
	 * values that are not WritableDataSource.
	 */
	protected ComboHandler handler = new ItemComboHandler(this);
	protected JPanel panel = new JPanel();

	public CompositeComboBoxEditor(ComboBoxEditor editor){
		comboEditor = editor;
		defaultEditor = editor;
		panel.setLayout(new BorderLayout());
		
	}

	public void setItem(Object anObject) {
		// Chosen before handler.setItem, because the handler writes into whatever comboEditor
		// holds.
		comboEditor = chooseEditor(anObject);
		Component component = comboEditor.getEditorComponent();
		if (anObject instanceof WritableDisplay) {
			EditorDisplay display = ((WritableDisplay)anObject).getMutableIDisplay();
			if (display != null)
				display.configureComboBoxEditorComponent(component, anObject);
		}
		
		handler.setItem(anObject);
		showEditor(component);
	}

	public Object getItem() {
		return handler.getItem();
	}

	/**
	 * The combo box always receives the same panel; only the panel's child changes.
	 */
	public Component getEditorComponent() {
		showEditor(comboEditor.getEditorComponent());
		return panel;
	}

	public void selectAll() {
		comboEditor.selectAll();
	}

	/**
	 * Listeners attach to the editor current at call time; a later switch in setItem does not move
	 * them.
	 */
	public void addActionListener(ActionListener l) {
		comboEditor.addActionListener(l);		
	}

	public void removeActionListener(ActionListener l) {
		comboEditor.removeActionListener(l);
	}

	protected ComboBoxEditor chooseEditor(Object anObject) {

		ComboBoxEditor editor = null;
		if (anObject instanceof WritableDisplay) {
			EditorDisplay display = ((WritableDisplay)anObject).getMutableIDisplay();
			if (display != null)
				editor = display.getComboBoxEditor((WritableDataSource)anObject);
		}
		
		// Covers a non-display item, a null display and a display that offers no editor.
		if (editor == null)
			editor = defaultEditor;
		
		return editor;
	}
	
	public void showEditor(Component component) {
		
		// Clearing first keeps exactly one child; validate and repaint make the swap visible after
		// layout.
		panel.removeAll();
		panel.add(component, BorderLayout.CENTER);
		panel.validate();
		panel.repaint();
	}

	protected void updateHandler(Object anObject) {
		
		if (anObject instanceof WritableDataSource)
			handler = new ItemComboHandler(this);
		else
			handler = new DefaultComboHandler(this);
		 
	}

}
