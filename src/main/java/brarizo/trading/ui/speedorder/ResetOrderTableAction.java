package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the order table's properties dialog ("Properties" in the popup); the orders stay.
 */
class  ResetOrderTableAction extends AbstractAction
{

    private static final long serialVersionUID = 1L;
	final OrderPanel panel;
	
	ResetOrderTableAction(OrderPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.table.showProperties();
	}
}
