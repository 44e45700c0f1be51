/*
 * Moves focus forward from whichever radio fired the action. Normal goes to the send button,
 * custom to secField, split-by-order to the split value field and split-by-lot to the split lot
 * field. Any other source is only logged.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabAction2 extends AbstractAction {
	final UIEntryOrderSimple panel;

	TabAction2(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.logger.info("tabAction cek " + e.getSource());
		if (e.getSource().equals(panel.normalRadio)) {
			panel.sendButton.requestFocus();
		} else if (e.getSource().equals(panel.customRadio)) {
			panel.secField.requestFocus();
		} else if (e.getSource().equals(panel.splitByOrderRadio)) {
			panel.splitValueField.requestFocus();
		} else if (e.getSource().equals(panel.splitByLotRadio)) {
			panel.splitLotField.requestFocus();
		}

	}
}
