package brarizo.trading.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyFirstOptionListener implements ActionListener {
	//This controlls binding button actions to dialog
	public void actionPerformed(ActionEvent event){
		 // The value is set before dispose so whoever reads the pane after the dialog closes sees
		 // the first button.
		 TradeUtils.optionPane.setValue(TradeUtils.dialogButtons[0]);
		 TradeUtils.messageDialog.dispose();
	}

}
