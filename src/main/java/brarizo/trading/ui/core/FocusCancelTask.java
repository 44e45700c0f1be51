package brarizo.trading.ui.core;

class FocusCancelTask implements Runnable {
    final ReconnectDialog owner;

    FocusCancelTask(ReconnectDialog reconnectdialog) {
        super();
        owner = reconnectdialog;
    }

    public void run() {
        owner.cancelButton.requestFocus();
    }
}
