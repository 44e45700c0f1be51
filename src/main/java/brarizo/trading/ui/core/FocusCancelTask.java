/*
 * Moves keyboard focus to the owning ReconnectDialog's Cancel button; ReconnectDialog.loadData
 * queues it through invokeLater.
 */
package brarizo.trading.ui.core;

class FocusCancelTask implements Runnable {
    final ReconnectDialog owner;

    FocusCancelTask(ReconnectDialog owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        owner.cancelButton.requestFocus();
    }
}
