package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

/**
 * Opens the docking advanced technical chart once the menu is logged in; otherwise the logon is
 * shown instead of it.
 */
class TechnicalAdvChartAction extends SortableAction
{
	final FeedMenu owner;
	TechnicalAdvChartAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips) {
		super(sort, name, action, toolTips);
		this.owner = owner;
	}
			
	private static final long serialVersionUID22 = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.isLoggedOut()){	
			owner.host.getViewManager().showView("ui.technical.adv.chart.docking");
		}else{	
			owner.showLogon();
		}
	}
}
