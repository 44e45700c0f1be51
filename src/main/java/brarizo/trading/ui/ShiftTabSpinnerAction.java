/*
 * Swing action that moves keyboard focus backward through the order entry form. It finds where the
 * action fired by comparing the event source with each spinner's number-editor text field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ShiftTabSpinnerAction extends AbstractAction {
	final UIEntryOrderSimple panel;

	ShiftTabSpinnerAction(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The log records only whether the source is the price editor. The casts assume both
		// spinners use a JSpinner.NumberEditor, or a ClassCastException is thrown.
		panel.logger.info("shiftTabAction on spinner " + e.getSource().equals(((JSpinner.NumberEditor) panel.priceSpinner.getEditor()).getTextField()));
		// Shift+Tab walks back from lot to price to the stock combo. Other sources are ignored.
		if (e.getSource().equals(((JSpinner.NumberEditor) panel.priceSpinner.getEditor()).getTextField())) {
			panel.stockCombo.getEditorField().requestFocus();
		} else if (e.getSource().equals(((JSpinner.NumberEditor) panel.lotSpinner.getEditor()).getTextField())) {
			((JSpinner.NumberEditor) panel.priceSpinner.getEditor()).getTextField().requestFocus();
		}
	}
}
