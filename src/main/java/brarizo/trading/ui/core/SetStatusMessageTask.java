package brarizo.trading.ui.core;

class SetStatusMessageTask implements Runnable {
	
	final String text;
    final ReconnectStatusDialog owner;

    SetStatusMessageTask(final ReconnectStatusDialog reconnectStatusDialog, final String s) {
        super();
        owner = reconnectStatusDialog; 
        text = s;
    }

    public void run() {
        owner.statusLabel.setText(text);
    }
}
