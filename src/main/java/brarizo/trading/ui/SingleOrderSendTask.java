/*
 * Sends one row's order on a worker thread. On success it writes the order id into the row's
 * status label and pauses for five seconds. On failure it shows a dialog. In both cases
 * SingleOrderEnableRunnable is then queued on the event thread.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.trading.model.Order;

import java.awt.Component;

import javax.swing.SwingUtilities;

class SingleOrderSendTask implements Runnable{
	final RowActionListener listener;
	final Order order;
	
	SingleOrderSendTask(RowActionListener listener, Order order) {
		this.listener = listener;
		this.order = order;
	}
	
	public void run() {
		try {
			((BrariZoContext)listener.panel.windowManager).getTradingContext().sendOrder(order, Boolean.FALSE);
			// The label is set only after sendOrder returns without throwing.
			listener.panel.statusLabels[listener.row.intValue()].setText("Order id "+order.getId()+" Sent");
			synchronized(this){
				try {
					// This waits on the task's own monitor, which holds back the re-enable step
					// for about five seconds.
					wait(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			// Failure skips the pause and shows the exception message with no parent component.
			Utils.showInfoDialog("failed to send order "+e.getMessage(), (Component)null);
		}
		
		// Runs on both success and failure, so the row's send path is always restored.
		SwingUtilities.invokeLater(new SingleOrderEnableRunnable(this));
	}
}
