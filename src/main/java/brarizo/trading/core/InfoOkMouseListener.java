/*
 * Closes the shared message dialog on a mouse click, without setting any pane value.
 */
package brarizo.trading.core;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;


class InfoOkMouseListener extends MouseAdapter{
	public void mouseClicked(MouseEvent e){
		TradeUtils.messageDialog.dispose();
	}
}
