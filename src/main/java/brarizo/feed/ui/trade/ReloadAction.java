/*
 * Reload only repaints the owning panel's summary table; it fetches nothing and leaves the table's
 * data as it is.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction extends AbstractAction {
	ReloadAction(TimeTradePanel panel) {
		owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.summaryTable.getTable().repaint();
	}

	private static final long serialVersionUID = 1L;
	final TimeTradePanel owner;
}
