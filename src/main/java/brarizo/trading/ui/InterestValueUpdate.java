/*
 * Parses the interest text from InterestTask as a Double and shows it in the panel's interest
 * field, on the event dispatch thread.
 */
package brarizo.trading.ui;

class InterestValueUpdate implements Runnable {
    final String value;
    final InterestTask task;
    InterestValueUpdate(InterestTask task, String value) {
        this.task =task;
        this.value=value;
    }
    public void run() {
        task.panel.interestField.setValue(new Double(value));
    }
}
