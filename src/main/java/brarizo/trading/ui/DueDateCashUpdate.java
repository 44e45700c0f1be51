/*
 * Shows the parsed amount as cash on hand and copies it into the value field, with negatives
 * clamped to zero. For example, "-150" shows -150 but gives a value of 0. It then loads bank fees
 * for the task's trading id.
 */
package brarizo.trading.ui;

class DueDateCashUpdate implements Runnable {
    final String value;
    final DueDateCashTask task;
    DueDateCashUpdate(DueDateCashTask task, String value) {
        this.task =task;
        this.value=value;
    }
    public void run() {
        task.panel.cashOnHandField.setValue(new Double(value));
        Double amount = new Double(value);
        if(amount>=0) task.panel.valueField.setValue(amount);
        else task.panel.valueField.setValue(new Double(0));
        task.panel.loadBankFees(task.tradingId);
    }
}
