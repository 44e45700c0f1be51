/*
 * Undoes the "Please Wait" state DeleteWithdrawListener puts on the Delete button, then reruns the
 * panel's search.
 */
package brarizo.trading.ui;

class DeleteCompletionTask implements Runnable {

    final DeleteTask owner;

    DeleteCompletionTask(DeleteTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.listener.owner.deleteButton.setText("Delete");
        owner.listener.owner.deleteButton.setEnabled(true);
        owner.listener.owner.search();
    }
}
