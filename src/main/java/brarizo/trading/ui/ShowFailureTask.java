/*
 * Reports a failed withdrawal send on the event thread by showing the error text and re-enabling
 * the save button so the user can submit again.
 */
package brarizo.trading.ui;

class ShowFailureTask implements Runnable {
    final SendWithdrawRequest sender;
    final String errorMessage;

    @Override
    public void run()
    {
        sender.listener.panel.showMessage("request withdraw : " + errorMessage, sender.listener.panel.form);
        sender.listener.panel.saveButton.setEnabled(true);
    }

    ShowFailureTask(SendWithdrawRequest sender, String errorMessage)
    {
        this.sender = sender;
        this.errorMessage = errorMessage;
    }
}
