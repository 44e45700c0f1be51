/*
 * Writes its captured text into ReconnectStatusDialog's status label; setStatus queues it so the
 * label changes only on the event thread.
 */
package brarizo.trading.ui.core;

class SetStatusMessageTask implements Runnable {
	
	final String text;
    final ReconnectStatusDialog owner;

    SetStatusMessageTask(final ReconnectStatusDialog reconnectStatusDialog, final String text) {
        super();
        owner = reconnectStatusDialog; 
        this.text = text;
    }

    public void run() {
        owner.statusLabel.setText(text);
    }
}
