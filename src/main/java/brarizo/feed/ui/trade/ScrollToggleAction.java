/*
 * Toggle for LiveTradePanel. The check box state becomes scrolling, the cursor restarts at row 0,
 * and row selection is allowed only in cursor mode.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ScrollToggleAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final LiveTradePanel panel;

	ScrollToggleAction(LiveTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		panel.nextRow = 0;
		panel.scrolling = panel.scrollMenuItem.isSelected();
		panel.table.getTable().setRowSelectionAllowed(!panel.scrolling);
	}
}
