/*
 * Forwards a split request for the selected order to panel.splitAction, with the order as the
 * event source, when that action exists and is enabled.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.trading.model.Order;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SplitOrderAction extends AbstractAction
{

	private static final long serialVersionUID = 1L;
	final OrderPanel panel;
	SplitOrderAction(OrderPanel panel) {
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent e) 
	{
		if (panel.splitAction == null || !panel.splitAction.isEnabled()) 
		{
			return;
		}
		Order o = (Order)panel.table.getRowObject(panel.table.getSelectedRow());
		if (o==null) 
		{
			AppUtils.showMessage("Please select order to split",panel.skinForm);
		} 
		else 
		{
			panel.log.info("user selected split from popup menu, orderid: "+o.getId());
			// Eligible orders have status M with an empty splitBy, or status A or W with a done
			// volume above zero. Example: status A with doneVol 0 is ignored silently.
			if (((o.getStatus().equals("M") && o.getSplitBy().equals("")) || ((o.getStatus().equals("A") || o.getStatus().equals("W")) && o.getDoneVol() > 0)) && panel.splitAction != null)  
				panel.splitAction.actionPerformed(new ActionEvent(o,0,""));	   
		}		
	} 
}
