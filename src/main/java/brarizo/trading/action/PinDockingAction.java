/*
 * Menu action that opens the "ui.client.tradingreporting.docking" view. It runs only when the
 * parent menu is ready, and only when this action's isAllowed check passes.
 */
package brarizo.trading.action;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

class PinDockingAction extends SortableAction {
	private static final long serialVersionUID = 1L;
	final TradingMenu parent;
	PinDockingAction(TradingMenu parent, Integer priorityOrder, String label,MenuEntry entry, String description) {
		super(priorityOrder, label,entry, description);
		this.parent = parent;
	}
	public void actionPerformed(ActionEvent e) {
		if (parent.isReadyState()) {
			 // When the action is not yet allowed, the "ui.pin" view opens instead. Its parameter
			 // map carries this action object under "ACTION" and the type "action", so that view
			 // receives the action it was opened for.
			 if(!this.isAllowed()){
				 HashMap<String, Object> param=new HashMap<String, Object>();
				 param.put("actionType", "action");
				 param.put("ACTION", this);
				 parent.host.getViewManager().showViewWithParam("ui.pin",param);
			 }else{
				 parent.host.getViewManager().showView("ui.client.tradingreporting.docking");
			 }
		 }
	}
	
}
