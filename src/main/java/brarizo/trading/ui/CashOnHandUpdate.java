/*
 * Parses the given text as a Double and shows it in the panel's cash-on-hand field. Text that is
 * not a number throws from run.
 */
package brarizo.trading.ui;

class CashOnHandUpdate implements Runnable {
    final String value;
    final CashOnHandTask task;
    CashOnHandUpdate(CashOnHandTask task, String value) {
        this.task =task;
        this.value=value;
    }
    public void run() {
        task.panel.cashOnHandField.setValue(new Double(value));
    }
}
