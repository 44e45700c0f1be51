/*
 * Gives a listener a copy of every order in ordersById and registers it in orderListeners, doing
 * both while holding that map's lock.
 */
package brarizo.trading.engine;

import java.util.Vector;

class PendingOrderTask 
implements Runnable{

	final OrderListener handler;
	final OrderManager engine;
	
	PendingOrderTask(OrderManager engine, OrderListener handler) { 
		this.engine = engine;
		this.handler = handler;
	}
	public void run() {
		Vector list = new Vector();

		synchronized (engine.ordersById) {
			list.addAll(engine.ordersById.values());
			handler.setOrders(list);
			engine.orderListeners.put(handler.getKey(), handler);
		}		

	}
	
	
}
