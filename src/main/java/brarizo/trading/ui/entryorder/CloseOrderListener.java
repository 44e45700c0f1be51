package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseOrderListener implements ActionListener {



	final OrderEntryForm owner;





	CloseOrderListener(OrderEntryForm outer) {
		owner = outer;
	}


	@Override
	public void actionPerformed(ActionEvent arg0) {
		// State is saved before resetForm, so it holds the values still on screen.
		owner.saveState();
		owner.resetForm();			
		owner.clientBox.getEditorField().setText("");
		owner.dialog.setVisible(false);

	}}
