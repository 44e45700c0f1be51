/*
 * Swing action that moves keyboard focus forward through the order entry form by matching the
 * event source against each spinner's number-editor text field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class SpinnerFocusChainAction extends AbstractAction {
	/**
	 * Shared panel whose spinners and combos are compared and focused. The action keeps no state
	 * of its own.
	 */
	final UIEntryOrderSimple panel;

	SpinnerFocusChainAction(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Enter walks forward from price to lot to the client combo. Other sources are ignored.
		if (e.getSource().equals(((JSpinner.NumberEditor) panel.priceSpinner.getEditor()).getTextField())) {
			((JSpinner.NumberEditor) panel.lotSpinner.getEditor()).getTextField().requestFocus();
		} else if (e.getSource().equals(((JSpinner.NumberEditor) panel.lotSpinner.getEditor()).getTextField())) {
			// The lot spinner is the last step of this chain.
			panel.clientCombo.getEditorField().requestFocus();
		}
	}
}
