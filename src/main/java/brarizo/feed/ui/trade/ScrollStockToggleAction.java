/*
 * After each click, copies the Scrolling check box state into the by-stock panel's scrolling flag
 * and restarts the write cursor at row 0. Row selection is then allowed only when not scrolling.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ScrollStockToggleAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final LiveTradeByStockPanel panel;

	ScrollStockToggleAction(LiveTradeByStockPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		panel.scrolling = panel.scrollMenuItem.isSelected();
		panel.nextRow = 0;
		panel.table.getTable().setRowSelectionAllowed(!panel.scrolling);

	}
}
