/*
 * Menu action that opens the "ui.list.executed" view through the parent menu's host view manager.
 * It does so only while the parent menu reports a ready state; otherwise a click does nothing.
 */
package brarizo.trading.action;

import java.awt.event.ActionEvent;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

class ExecutedListAction extends SortableAction {
	private static final long serialVersionUID = 1L;
	final TradingMenu parent;
	ExecutedListAction(TradingMenu parent, Integer priorityOrder, String label,MenuEntry entry, String description) {
		super(priorityOrder, label,entry, description);
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (parent.isReadyState()){
			parent.host.getViewManager().showView("ui.list.executed");
		}
		
	}

}
