package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The order list popup's "save to excel": writes the listed orders to the file the user picks.
 */
class  RefreshOrdersAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	final OrderPanel panel;
	RefreshOrdersAction(OrderPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
	    panel.exportToExcel();
	}
}
