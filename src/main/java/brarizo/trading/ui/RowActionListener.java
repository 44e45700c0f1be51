/*
 * Handles every button in one order matrix row, and the panel-wide buttons, by checking which
 * component fired the event. Outside demo mode every action is refused unless fee-buy mode is on.
 * A row send builds and confirms the order, then sends it on a new thread through
 * SingleOrderSendTask. The row's send button stays disabled until that task, or a failure or
 * refusal here, enables it again. Other sources reset, copy, recolor or forward to panel methods.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.model.Order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/*
 * Action listener 
 */
public class RowActionListener implements ActionListener {
	
    /**
     * Index of the row this listener serves. It is used to index the panel's per-row component
     * arrays.
     */
    Integer row;
    
	final MatrixOrderPanel panel;
	
    public RowActionListener(MatrixOrderPanel panel, Integer row) {
    	this.panel = panel;
        this.row = row;
    }
    
	public void actionPerformed(ActionEvent evt) {

        // check dealer module
        if(!BrariZo.isDemo() && !panel.isFeeBuyMode()) {
	    	// The message is shown and the method returns before any source is examined.
	    	AppUtils.showMessage(TradingSetting.dealerModuleMessage , panel.form);
	    	return;
        }
        
        if( evt.getSource()==panel.buyRadios[row.intValue()]) {
        	panel.rowPanels[row.intValue()].setBackground(panel.sellColor);
        }
        else if( evt.getSource()==panel.sellRadios[row.intValue()]) {
        	panel.rowPanels[row.intValue()].setBackground(panel.buyColor);
        }
        else if( evt.getSource()==panel.sendButtons[row.intValue()]) {
        	// The log line records the selected client index, the typed client text and whether
        	// the row is a buy.
        	panel.logger.info("ordermatrix|user|"+((BrariZoContext)panel.windowManager).getFeedContext().getUserName()+"|Clicked btnSendSingle at|"+panel.clientFields[row.intValue()].getSelectedIndex()+" "+panel.clientFields[row.intValue()].getEnteredText()+":"+panel.buyRadios[row.intValue()].isSelected()+":row = "+row);
        	// Disabling first stops a second click from sending a duplicate while the dialog is
        	// open or the order is in flight.
        	panel.sendButtons[row.intValue()].setEnabled(false);
        	Order order = panel.buildOrder(row);
        	// A null order means buildOrder rejected the row, so the button is enabled again with
        	// nothing sent.
        	if( order != null ) {
        		String modeText ="";
        		if( panel.buyRadios[row.intValue()].isSelected()) {
        			modeText = "BUY";
        		}
        		else {
        			modeText = "SELL";
        		}
        		
        		String client = panel.clientFields[row.intValue()].getEditorField().getText();
        		String stock = panel.stockFields[row.intValue()].getEnteredText();
        		Double lots = (Double)panel.lotSpinners[row.intValue()].getValue();
        		Double price = (Double)panel.priceSpinners[row.intValue()].getValue();
        		String text = panel.buildConfirmText(modeText, client, stock, price, lots);
        		// The last argument comes from the trading confirm-order setting and is passed
        		// straight to the dialog helper.
        		int result = Utils.showYesNoDialog(panel.form, "Entry Order", "are you sure want to send this order?\n"+text,TradingSetting.getConfirmOrderSetting().intValue());
        		if( result == JOptionPane.YES_OPTION){
        			// The send runs off the event thread, so the UI stays responsive while the
        			// order is sent.
        			new Thread(new SingleOrderSendTask(this, order)).start();
        		}
        		else {
        			panel.sendButtons[row.intValue()].setEnabled(true);
        		}
        	}
        	else {
    			panel.sendButtons[row.intValue()].setEnabled(true);
        	}
        }
        else if( evt.getSource() == panel.resetButtons[row.intValue()]) {
        	panel.resetRow(row);
        }
        
		else if(evt.getSource() == panel.sendAllButton) {
			// Only the click is logged here. No order is sent on this path.
			panel.logger.info("ordermatrix|user|"+((BrariZoContext)panel.windowManager).getFeedContext().getUserName()+"|Clicked btnSendAll at|");
		}
        
        else if( evt.getSource() == panel.copyAboveButtons[row.intValue()]) {
        	// Copies from row-1 into this row, i.e. from the row directly above.
        	panel.copyRow(row.intValue()-1, row);
        }
        
        else if(evt.getSource() == panel.resetAllButton) {
        	// Reset-all is delegated to onHide2.
        	panel.onHide2();
        }
        
        else if(evt.getSource() == panel.saveButton) {
        	// The save button triggers onDispose in this handler.
        	panel.onDispose();
        	
        }
        else if(panel.loadButton==evt.getSource()){
        	
        }
    }

}
