/*
 * Re-enables the withdraw panel's save button; HandleResponseTask queues it on the event thread
 * when the server reports failure.
 */
package brarizo.trading.ui;

class EnableSaveButtonTask implements Runnable {
    final HandleResponseTask handler;

    @Override
    public void run()
    {
        handler.sender.listener.panel.saveButton.setEnabled(true);
    }

    EnableSaveButtonTask(HandleResponseTask handler)
    {
        this.handler = handler;
    }
}
