/*
 * Event-thread step that writes a loaded trading line value, which is 0.0 after a failed load,
 * into the limit field of the owner reached through the load task.
 */
package brarizo.trading.ui;

class TradingLinesValueUpdateTask implements Runnable {
    final Double value;
    final TradingLinesLoadTask loadTask;

    TradingLinesValueUpdateTask(TradingLinesLoadTask tradingLinesLoadTask, Double d) {
        this.loadTask = tradingLinesLoadTask;
        this.value = d;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.loadTask.owner.tradingLimitField.setValue(this.value);
    }
}
