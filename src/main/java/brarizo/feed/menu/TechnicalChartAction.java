package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Takes a KeyStroke for its shortcut; opens the docking technical chart when owner.isLoggedOut()
 * succeeds, else shows the logon.
 */
class TechnicalChartAction extends SortableAction
{
	final FeedMenu owner;
	TechnicalChartAction(final FeedMenu owner,Integer i, String name, KeyStroke key, MenuEntry action, String toolTips) { 
		super(i, name, key, action, toolTips); 
		this.owner = owner;
	}
			
	private static final long serialVersionUID21 = 1L;
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (owner.isLoggedOut()){
			owner.host.getViewManager().showView("ui.technical.chart.docking");
		}else{	
			owner.showLogon();
		}
	}
}
