/*
 * Sends the batch collected by SendAllListener through the trading context, then labels the sent
 * rows. It waits up to five seconds on the panel's monitor before enabling all ten send buttons
 * and the send-all button again.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

import java.util.Vector;

class SendAllTask implements Runnable{
	
	final Vector orders;
	final String[] orderIds;
	final SendAllListener sender;
	
	SendAllTask(SendAllListener sender, Vector orders, String[] orderIds) {
		this.orderIds = orderIds;
		this.orders = orders;
		this.sender = sender;
	}
	
	public void run() {
		// The flag decides whether rows are labeled. Buttons are enabled again either way.
		boolean placed = true;
		try {
			((BrariZoContext)sender.panel.windowManager).getTradingContext().sendOrders(orders, Boolean.FALSE);
		}
		catch( Exception e) {
			// A failed batch prints the trace and leaves the status labels empty.
			e.printStackTrace();
			placed = false;
		}
		// Labels the rows only if sendOrders did not throw.
		for( int j=0; placed && j<orderIds.length; j++) {
			// Rows whose id is "" had no order, so they get no label.
			if( !orderIds[j].isEmpty() )
				sender.panel.statusLabels[j].setText("Order id "+orderIds[j]+" Sent");
		}
		synchronized(sender.panel){
			try {
				// wait ends after 5000 ms unless another thread notifies on the panel sooner. The
				// buttons stay disabled until then.
				sender.panel.wait(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		sender.panel.sendAllButton.setEnabled(true);
		for( int j=0; j<10; j++) {
			sender.panel.sendButtons[j].setEnabled(true);
		}
	}
	
};
