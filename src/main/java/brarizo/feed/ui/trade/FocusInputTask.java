/*
 * Puts keyboard focus on the stock code field; loadData queues it on the event thread.
 */
package brarizo.feed.ui.trade;

class FocusInputTask implements Runnable {
private final TimeTradePanel owner;

FocusInputTask(TimeTradePanel owner) {
    this.owner = owner;
}

@Override
public void run() {
    owner.stockField.requestFocus();
}
}
