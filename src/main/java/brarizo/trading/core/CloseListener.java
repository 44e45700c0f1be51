/*
 * Stores the third button (index SECOND_OPTION + 1, which is 2) as the shared pane's value, then
 * closes the dialog.
 */
package brarizo.trading.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


class CloseListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		TradeUtils.optionPane.setValue(TradeUtils.dialogButtons[TradeUtils.SECOND_OPTION + 1]);
		TradeUtils.messageDialog.dispose();
	}
}
