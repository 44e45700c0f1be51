/*
 * Swing action that puts keyboard focus into the editor text field of the owning trailing-stop
 * form's volume spinner.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class FocusPriceEditorAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm owner;

	FocusPriceEditorAction(TrailingStopOrderForm owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * The cast needs volumeSpinner to use a JSpinner.NumberEditor; any other editor throws
	 * ClassCastException.
	 */
	@Override
	public void actionPerformed(ActionEvent actionevent) {
		((JSpinner.NumberEditor) owner.volumeSpinner.getEditor())
				.getTextField().requestFocus();
	}
}
