/*
 * Shows the margin monitoring status view with a ratio of 0 when the menu is ready. A menu that is
 * not ready ignores the click, with no logon prompt.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class RatioListAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

	RatioListAction (TradingMenu menu,Integer actionId, String label, MenuEntry description, String category) {	
		super (actionId,label,description,category);
		this.menu=menu;
	}	
	@Override
	public void actionPerformed (ActionEvent ev) {
		// The log line comes before the level check, so clicks that are ignored at other levels
		// still leave a trace.
		menu.log.info("current ratio list "+menu.isReadyState()+" "+isAllowed());
		if(menu.isReadyState()) {
			if(!isAllowed()) {
				HashMap map=new HashMap();
				map.put("ratio", 0D);
				((TradingManager)menu.host).getViewManager().showViewWithParam("ui.margin.monitoring.status",map);
			}
			else{
			HashMap map=new HashMap();
			map.put("ratio", 0D);
			menu.host.getViewManager().showViewWithParam("ui.margin.monitoring.status",map);
			}
		}
    
}
}
