/*
 * Mouse handling for the order table; each branch first needs panel.prepareMenu to accept the
 * point. A left double-click on an order with status M, P, W or A opens the trade view set to its
 * market order id. A left single click passes a group number, taken from the order id, to the
 * order list view. A popup trigger shows the context menu, checked on both press and release
 * because platforms differ in which event reports it.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.Order;
import brarizo.trading.ui.TradeListPanel;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class OrderTableMouseListener extends MouseAdapter
{
    final OrderPanel panel;
    
	OrderTableMouseListener(OrderPanel panel) {
	    this.panel = panel;
	}
	
	public void mousePressed(MouseEvent ex)
	{ 
	    if (ex.getButton()==MouseEvent.BUTTON1 && ex.getClickCount()==2 && panel.prepareMenu(ex.getX(),ex.getY(),false))
		{
			JTable table = panel.table.getTable();
			int r = table.rowAtPoint(new Point(ex.getX(),ex.getY()));
			if (r >=0)
			{
				// The clicked row becomes the only selection before its order is read.
				table.setRowSelectionInterval(r,r); 
				table.getSelectionModel().addSelectionInterval(r,r);			
				Order o= (Order)panel.table.getRowObject(r); 
				if (o.getStatus().equals("M") || o.getStatus().equals("P") || o.getStatus().equals("W") 
				        || o.getStatus().equals("A"))
				{
					panel.appContext.getViewManager().showView("ui.trading.trade");
					((TradeListPanel)panel.appContext.getViewManager().getView("ui.trading.trade")).setMarketId(o.getMarketOrderId());
				}
			}

		} else if(ex.getButton()==MouseEvent.BUTTON1 && ex.getClickCount()==1 && panel.prepareMenu(ex.getX(),ex.getY(),false))
		{
        	JTable table = panel.table.getTable();
            int r = table.rowAtPoint(new Point(ex.getX(),ex.getY()));
            if (r >=0)
            {
            	table.setRowSelectionInterval(r,r); 
            	table.getSelectionModel().addSelectionInterval(r,r);
            	Order o = (Order)panel.table.getRowObject(r); 
            	// Example: id "AB*1234" splits into "AB" and "1234", giving group "AB*12". An id
            	// without '*' gives an empty group, and the part after '*' must have at least two
            	// characters.
            	String[] str = o.getId().split("\\*");
            	String groupNo = "";
            	if (str.length > 1) groupNo = str[0]  + "*" +  (str[1]).substring(0,2);
            	 ((OrderListPanel)panel.appContext.getViewManager().getView("ui.trading.order")).setGroupNo(groupNo);
            } 
        } else if(ex.isPopupTrigger() && panel.prepareMenu(ex.getX(),ex.getY(),ex.isControlDown()))
		{
		    panel.popupMenu.show(ex.getComponent(), ex.getX(), ex.getY());		            
		}		        
	}
	public void mouseReleased(MouseEvent ex)
	{ 
		 if(ex.isPopupTrigger() && panel.prepareMenu(ex.getX(),ex.getY(),ex.isControlDown()))
		{
		    panel.popupMenu.show(ex.getComponent(), ex.getX(), ex.getY());
		} 
	}	     
}
