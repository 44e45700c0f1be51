/*
 * Sends every valid matrix row as one batch. Outside demo mode it first requires fee-buy mode.
 * Valid rows are built into orders, and all of them are listed in one confirm dialog. If the user
 * agrees, SendAllTask sends them on a new thread. All send buttons stay disabled until that task,
 * or a decline or an empty batch here, enables them again.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZo;
import brarizo.feed.core.Utils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.model.Order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

class SendAllListener implements ActionListener{
	final MatrixOrderPanel panel;
	
	SendAllListener(MatrixOrderPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent e) {
		
        // check dealer module
        if(!BrariZo.isDemo() && !panel.isFeeBuyMode()) {
	    	// The message is shown and no buttons or labels are touched.
	    	AppUtils.showMessage(TradingSetting.dealerModuleMessage , panel.form);
	    	return;
        }		    
		
		panel.logger.info("sendAll");
		for( int i=0; i<10; i++) {
			panel.statusLabels[i].setText("");
		}

		// Buttons are disabled before any order is built, so rows can't be sent singly during the
		// batch.
		panel.sendAllButton.setEnabled(false);
		Vector orders = new Vector();
		// orderIds[i] holds row i's order id. Rows with no order keep "", and SendAllTask skips
		// those when writing status labels.
		String[] orderIds={"","","","","","","","","",""};
		for(int i=0; i<10; i++) {
			panel.sendButtons[i].setEnabled(false);
			panel.statusLabels[i].setText("");
			// Rows that fail validation return null, are logged and are left out of the batch.
			Order order = panel.buildOrderLoose(new Integer(i));
			if( order != null) {
				orders.add(order);
				orderIds[i] =order.getId();
				panel.logger.info("sendAll.for.orderid = "+order.getId()+":"+order.getAccId()+":"+order.getStock()+":"+order.getPrice()+":"+order.getLot()+":row = "+i);
			}
			else {
				panel.logger.info("order null not validate "+panel.statusLabels[i].getText());
			}
		}

		if( orders.size()>0) {
			StringBuffer buffer = new StringBuffer("");
			buffer.append("are you sure want to send these order?\n");
			for (int i = 0; i < orders.size(); i++) {
				Order order = (Order) orders.get(i);
				// The confirm text is the header followed by describeOrder for each collected
				// order.
				buffer = buffer.append(panel.describeOrder(order));
			}
			int result = Utils.showYesNoDialog(panel.form, "Send Order Matrix", buffer.toString(),JOptionPane.YES_OPTION);
			if( result == JOptionPane.YES_OPTION) {
				panel.logger.info("sendAllMatrix.with size = "+orders.size()+":is clear "+panel.resetAfterSendCheck.isSelected());
				// The reset runs before sending starts, but the Order objects were already built,
				// so the batch still holds the rows' values.
				if(panel.resetAfterSendCheck.isSelected())
					panel.resetAllButton.doClick();
						
				// The send runs on its own thread, so the UI stays responsive while the batch is
				// placed.
				new Thread(new SendAllTask(this, orders, orderIds)).start();
			}
			else {
				// On a decline, all buttons are enabled again and nothing is sent.
				panel.sendAllButton.setEnabled(true);
				for( int i=0; i<10; i++) {
					panel.sendButtons[i].setEnabled(true);
				}
			}
		}
		else {
			// With no valid rows the dialog is skipped and the buttons are enabled again at once.
			panel.sendAllButton.setEnabled(true);
			for( int i=0; i<10; i++) {
				panel.sendButtons[i].setEnabled(true);
			}
		}
	}
}
