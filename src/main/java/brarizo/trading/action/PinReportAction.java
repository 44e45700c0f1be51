/*
 * Menu action for the CN report. When the parent menu is ready, it opens "ui.cn.report" if
 * isAllowed is true; otherwise it opens the "ui.pin" view with this action as a parameter.
 */
package brarizo.trading.action;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

/**
 * porposed : digunakan sebagai kontrol menu cn report
 *
 */
class PinReportAction extends SortableAction {
	private static final long serialVersionUID = 1L;
	final TradingMenu parent;
	
	PinReportAction(TradingMenu parent, Integer priorityOrder, String label,MenuEntry entry, String description) {
		super(priorityOrder, label,entry, description);
		this.parent = parent;
	}
	public void actionPerformed(ActionEvent e) {
		// Both checks are logged before branching, so each click leaves a record of why a view did
		// or did not open.
		parent.log.info("cn report"+this.parent.isReadyState()+" "+this.isAllowed());
		 if (parent.isReadyState()) {
			 if(!this.isAllowed()){
				 HashMap<String, Object> param=new HashMap<String, Object>();
				 param.put("actionType", "action");
				 param.put("ACTION", this);
				 parent.host.getViewManager().showViewWithParam("ui.pin",param);
			 }else{
				 parent.host.getViewManager().showView("ui.cn.report");
			 }
		 }
	}
}
