/*
 * Event-thread task that sets the withdraw form's description to "Withdraw " followed by the
 * looked-up account name.
 */
package brarizo.trading.ui;

class SetAccountNameTask implements Runnable{
    final AccountLookupTask task;
	final String accountName;
	SetAccountNameTask(AccountLookupTask task, String accountName){
		this.task = task;
		this.accountName = accountName;
	}
	
    @Override
    public void run() {
     	   task.form.description.setText("Withdraw "+accountName);
    }
    

}
