package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusClientFieldAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;

	FocusClientFieldAction(UIEntryOrder uientryorder, String s) {
		super(s);
		owner = uientryorder;
	}

	/**
	 * Focuses the combo's editor field directly, so typing lands in the text.
	 */
	public void actionPerformed(ActionEvent e) {
		owner.clientCombo.getEditorField().requestFocus();
	}
}
