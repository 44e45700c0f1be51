/*
 * Window listener that, when a TradeOrderDialog's window is closed, hides the dialog and clears
 * the text of its client field.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {

	@Override
	public void windowClosing(final WindowEvent we) {

		target.dialog.setVisible(false);
		target.clientField.getEditorField().setText("");
	}

	DialogCloseListener(final TradeOrderDialog dialog) {

		super();
		target = dialog;
	}

	final TradeOrderDialog target;
}
