/*
 * Sends all the bulk handler's create.order events in one sendEvents call on the thread that runs
 * it, reaching the connection through the handler's dispatcher.
 */
package brarizo.trading.engine;

import java.util.Vector;

class SendOrdersTask implements Runnable {

    final Vector orders;
    final CreateOrderBulkHandler owner;

    SendOrdersTask(CreateOrderBulkHandler createorderbulkhandler, Vector vector) {
        owner = createorderbulkhandler;
        orders = vector;
    }

    @Override
    public void run() {
        owner.dispatcher.tradingContext.getConnection().sendEvents(orders);
    }
}
