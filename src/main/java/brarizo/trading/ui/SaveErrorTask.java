/*
 * Event-thread task that shows a save failure message over the withdraw form and re-enables saving
 * for a retry.
 */
package brarizo.trading.ui;

class SaveErrorTask implements Runnable {
	final String error;
	final SaveTransactionTask task;
	SaveErrorTask(SaveTransactionTask task, String error){
		this.task = task;
		this.error = error;
	}
	@Override
	public void run() {
		task.listener.form.showMessage("request withdraw : " + error, task.listener.form.form);
		task.listener.form.saveButton.setEnabled(true);
	}

	
}
