package brarizo.trading.engine;

import brarizo.trading.core.FixMessage;

/**
 * Wraps one FIX message so that processMessage runs on whichever thread executes this task.
 */
class DispatchEventTask implements Runnable {

    final FixMessage event;
    final OrderManager engine;

    DispatchEventTask(OrderManager orderManager, FixMessage event) {
        this.engine = orderManager;
        this.event = event;
    }

    @Override
    public void run() {
        engine.processMessage(event);
    }
}
