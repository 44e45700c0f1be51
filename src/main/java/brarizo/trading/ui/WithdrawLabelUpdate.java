/*
 * Sets the remark field to "Withdraw " plus the account name, so an accname of "X" shows "Withdraw
 * X". AccountListTask runs it with invokeAndWait.
 */
package brarizo.trading.ui;

class WithdrawLabelUpdate implements Runnable {
    final String accountName;
    final AccountListTask task;
    WithdrawLabelUpdate(AccountListTask task, String accountName) {
        this.task = task;
        this.accountName = accountName;
    }
    public void run() {
        task.panel.remarkField.setText("Withdraw "+accountName);
    }
}
