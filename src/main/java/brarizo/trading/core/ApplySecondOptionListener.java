package brarizo.trading.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplySecondOptionListener implements ActionListener {
	//This controlls binding button actions to dialog
	public void actionPerformed(ActionEvent event){
		 // dialogButtons must hold at least two entries; this picks the second one before closing
		 // the dialog.
		 TradeUtils.optionPane.setValue(TradeUtils.dialogButtons[1]);
		 TradeUtils.messageDialog.dispose();
	
	}

}
