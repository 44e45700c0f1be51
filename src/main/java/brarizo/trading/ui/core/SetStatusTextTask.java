/*
 * Event-thread task that writes its captured text into ReconnectDialog's status label; setStatus
 * creates one for each update.
 */
package brarizo.trading.ui.core;

class SetStatusTextTask implements Runnable {
    final String text;
    final ReconnectDialog owner;

    SetStatusTextTask(ReconnectDialog owner, String text) {
        super();
        this.owner = owner; 
        this.text = text;
    }

    public void run() {
        owner.statusLabel.setText(text);
    }
}
