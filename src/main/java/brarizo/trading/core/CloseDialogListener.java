package brarizo.trading.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the shared dialog in TradeUtils without setting any value on its option pane.
 */
class CloseDialogListener implements ActionListener {
	//This controlls binding button actions to dialog
	public void actionPerformed(ActionEvent event){
		TradeUtils.messageDialog.dispose();
	}

}
