/*
 * Moves focus through the simple order form according to which combo editor fired the action:
 * stock code goes to board, board to client code, and client code to the lot spinner's text field.
 * A name combo first copies its index into the matching code combo, treating the pair as parallel
 * lists, then focuses that code combo.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboFocusNavigationAction extends AbstractAction {
	final UIEntryOrderSimple owner;

	ComboFocusNavigationAction(UIEntryOrderSimple owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * A source that matches none of the five editors is ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(this.owner.stockCombo.getEditorField())) {
			this.owner.boardCombo.requestFocus();
		} else if (event.getSource().equals(this.owner.stockNameCombo.getEditorField())) {
			this.owner.stockCombo.setSelectedIndex(this.owner.stockNameCombo.getSelectedIndex());
			this.owner.stockCombo.requestFocus();
		} else if (event.getSource().equals(this.owner.clientCombo.getEditorField())) {
			((JSpinner.NumberEditor) this.owner.lotSpinner.getEditor()).getTextField().requestFocus();
		} else if (event.getSource().equals(this.owner.clientNameCombo.getEditorField())) {
			this.owner.clientCombo.setSelectedIndex(this.owner.clientNameCombo.getSelectedIndex());
			this.owner.clientCombo.getEditorField().requestFocus();
		} else if (event.getSource().equals(this.owner.boardCombo.getEditorField())) {
			this.owner.clientCombo.requestFocus();
		}

	}
}
