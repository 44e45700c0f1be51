package brarizo.trading.ui.core;

class SetStatusTextTask implements Runnable {
    final String text;
    final ReconnectDialog owner;

    SetStatusTextTask(ReconnectDialog reconnectdialog, String s) {
        super();
        owner = reconnectdialog; 
        text = s;
    }

    public void run() {
        owner.statusLabel.setText(text);
    }
}
