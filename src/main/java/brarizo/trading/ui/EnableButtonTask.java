/*
 * Event-thread task that re-enables the withdraw form's save button after a failed save.
 */
package brarizo.trading.ui;

class EnableButtonTask implements Runnable{
	final SaveResponseHandler task;
	EnableButtonTask(SaveResponseHandler task){
		this.task = task;
	}
	@Override
	public void run() {
		task.task.listener.form.saveButton.setEnabled(true);
	}
}
