/*
 * On a window-close request this only hides the dialog and empties the client editor; the dialog
 * is kept rather than disposed.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OrderWindowClosingListener extends WindowAdapter {




	final OrderEntryForm owner;







	OrderWindowClosingListener(OrderEntryForm outer) {
		owner = outer;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		owner.dialog.setVisible(false);
		owner.clientBox.getEditorField().setText("");

	}}
