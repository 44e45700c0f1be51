package brarizo.trading.engine;

import brarizo.trading.core.FixMessage;

/**
 * Wraps one FIX message so that processMessage runs when the task is executed.
 */
class EventRunnerTask implements Runnable {

    final FixMessage event;
    final OrderManager engine;

    EventRunnerTask(OrderManager e, FixMessage event) {
        this.engine = e;
        this.event = event;
    }

    public void run() {
        engine.processMessage(event);
    }
}
