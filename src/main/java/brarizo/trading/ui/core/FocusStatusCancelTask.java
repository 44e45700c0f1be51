/*
 * Gives keyboard focus to ReconnectStatusDialog's Cancel button; its loadData queues this task on
 * the event thread through invokeLater.
 */
package brarizo.trading.ui.core;

class FocusStatusCancelTask implements Runnable {
    
	final ReconnectStatusDialog owner;
	FocusStatusCancelTask(final ReconnectStatusDialog reconnectStatusDialog) {
        super();
        owner = reconnectStatusDialog;
    }
    
	public void run() {
        owner.cancelButton.requestFocus();
    }
}
