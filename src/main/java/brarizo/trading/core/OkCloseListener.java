/*
 * Closes the shared message dialog when the button fires, without setting any pane value.
 */
package brarizo.trading.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


class OkCloseListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
		TradeUtils.messageDialog.dispose();
	}
}
