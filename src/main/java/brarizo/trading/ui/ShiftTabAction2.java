/*
 * Moves focus back from the panel's radio buttons. From normal or custom it goes to the split lot
 * field when split-by-lot is selected, and otherwise to the split value field. From either split
 * radio it goes to the lot spinner's editor text field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ShiftTabAction2 extends AbstractAction {
	final UIEntryOrderSimple panel;

	ShiftTabAction2(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.logger.info("shiftTabAction cek " + e.getSource());
		if (e.getSource().equals(panel.normalRadio) || e.getSource().equals(panel.customRadio)) {
			if (panel.splitByLotRadio.isSelected()) {
				panel.splitLotField.requestFocus();
			} else {
				panel.splitValueField.requestFocus();
			}
		} else if (e.getSource().equals(panel.splitByLotRadio) || e.getSource().equals(panel.splitByOrderRadio)) {
			((JSpinner.NumberEditor) panel.lotSpinner.getEditor()).getTextField().requestFocus();
		}

	}
}
