/*
 * Menu action for the financial report. A click opens the docking financial report view through
 * the host's view manager while the menu is at level 0, and opens the logon view at any other
 * level.
 */
package brarizo.feed.menu;

import java.awt.event.ActionEvent;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

class FinancialReportAction extends SortableAction {
	private static final long serialVersionUID31 = 1L;
	final FeedMenu feedMenu;
	@SuppressWarnings("hiding")
    FinancialReportAction(FeedMenu menu, Integer id, String name, MenuEntry entry, String group) {
		super(id, name, entry, group);
		this.feedMenu = menu;
	}
	
	/**
	 * shows the financial report view, or the logon view otherwise
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (feedMenu.isLoggedOut()) {
			feedMenu.host.getViewManager().showView("ui.corporate.financial.report.docking");
		} else 
			feedMenu.showLogon();
	}
}
