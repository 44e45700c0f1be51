/*
 * Stores the second button of the current shared dialog as the pane's value, then closes that
 * dialog.
 */
package brarizo.trading.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


class SecondOptionListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
		TradeUtils.optionPane.setValue(TradeUtils.dialogButtons[TradeUtils.SECOND_OPTION]);
		TradeUtils.messageDialog.dispose();
	}
}
