package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Reloads the order panel's data on demand.
 */
class  RefreshOrdersAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	final OrderPanel panel;
	RefreshOrdersAction(OrderPanel orderpanel) {
		panel = orderpanel;
	}

	public void actionPerformed(ActionEvent e)
	{
	    panel.reload();
	}
}
