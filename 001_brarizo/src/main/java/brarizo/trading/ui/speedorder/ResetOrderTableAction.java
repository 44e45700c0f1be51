package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Resets the order table through its own reset; no data is reloaded.
 */
class  ResetOrderTableAction extends AbstractAction
{

    private static final long serialVersionUID = 1L;
	final OrderPanel panel;
	
	ResetOrderTableAction(OrderPanel orderpanel) {
		panel = orderpanel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.table.clearRows();
	}
}
