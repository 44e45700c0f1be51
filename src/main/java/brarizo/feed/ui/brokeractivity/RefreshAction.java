/*
 * Repaints StockListPanel's stock table so it redraws its current cells; it does not refetch or
 * change any data.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final StockListPanel host;

	RefreshAction(StockListPanel host) {
		super();
		this.host = host;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		host.stockTable.getTable().repaint();
	}
}
