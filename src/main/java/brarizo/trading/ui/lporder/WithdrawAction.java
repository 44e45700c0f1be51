/*
 * Runs the Withdraw item of OrderLPListPanel's popup menu. It checks the panel's permission
 * action, requires exactly one selected order, asks for confirmation with formatOrder text and
 * then calls withdrawOrderLP on the trading context. The panel's withdrawing flag stays set while
 * this runs, so a repeat press does nothing, and every path after the flag is set clears it again.
 */
package brarizo.trading.ui.lporder;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.OrderLP;
import brarizo.ui.SortableAction;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class WithdrawAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final OrderLPListPanel owner;

    WithdrawAction(OrderLPListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	
    	this.owner.logger.info("user selected popup " + owner.permissionAction + ":" + owner.withdrawing);
    	try {
    	// Stops silently unless the WithdrawOrder action exists and is enabled.
    	if(!(owner.permissionAction != null && owner.permissionAction.isEnabled())){
    		return;
    	}

    	if(owner.permissionAction != null){
    	    // The action must be a SortableAction; when the user is not allowed, the ui.pin view
    	    // is shown in place of the withdrawal.
    	    boolean allowed = ((SortableAction)owner.permissionAction).isAllowed();
    	    if( !allowed ){
    	        owner.windowManager.getViewManager().showView("ui.pin");
    	            		        	   
    	        return;
    	    }
    	}
        
        	if (!owner.withdrawing) {
        		owner.withdrawing = true;
            Vector orders = owner.getSelectedOrders();
            owner.logger.info("user selected withdraw from popup menu " + orders.size());
            StringBuffer buffer = new StringBuffer("");
            // With one selected order, the row object is read from the table's selected row; the
            // text is filled only for status O or P, so any other status gets an empty
            // confirmation message.
            if( orders.size() == 1){
            	OrderLP orderEntry = (OrderLP) owner.table.getRowObject( owner.table.getSelectedRow());
            	if(orderEntry == null){
	            	AppUtils.showMessage("Please select order to withdraw", owner.form);
	            	owner.withdrawing = false;
	            	return;
            	}
            	
            	owner.logger.info("open withdraw dialog for confirmation, orderid: "+orderEntry.getOrderid());
            	String status = orderEntry.getStatusid();
				if (status.equals("O") || status.equals("P")) { 
					buffer.append("are you sure want to withdraw this order?\n");
					buffer.append(owner.formatOrder(orderEntry));
				}
            }
            else{
            	owner.logger.info("open resend dialog for confirmation, for multiple resend (more than 1 row) ");
            	// No selection, or more than one row, is refused with a message.
            	if(orders.size() == 0){
            		AppUtils.showMessage("Please select order to withdraw", owner.form);
            		owner.withdrawing = false;
            		return;
            	}
            	if(orders.size() > 1){
            		AppUtils.showMessage("cannot withdraw multiple order", owner.form);
            		owner.withdrawing = false;
            		return;
            	}
            }
            
            int i=0;
            // On Yes, the first order of the selection is withdrawn and a row is selected again:
            // the previously selected row, or row 0 when the table holds exactly one row. For
            // example, if row 3 was selected, row 3 is selected again. Errors while selecting are
            // ignored.
            if(TradeUtils.showYesNoDialog(owner.form,"Withdraw Order",buffer.toString(),1) == JOptionPane.YES_OPTION){
	                ((BrariZoContext)owner.windowManager).getTradingContext().withdrawOrderLP((OrderLP) orders.elementAt(0));
	                
	                try{
	                	int row = owner.table.getSelectedRow();
	              
	                	if( owner.table.getTable().getRowCount() ==1){
		                	row =0;
		                }
	                	
	                if(row >=0)
	                	owner.table.getTable().setRowSelectionInterval(row, row);                	
	                }
	                catch (Exception ex){}
            }
            owner.withdrawing =false;
        	}
    	}catch (Exception ex) {
			ex.printStackTrace();
			TradeUtils.stackTraceToString(ex);
			owner.withdrawing =false;
		}
    }

}
