package brarizo.trading.ui;

class SingleOrderEnableRunnable implements Runnable {
   SingleOrderEnableRunnable(SingleOrderSendTask task) {
      this.task = task;
   }

   /**
    * Re-enables the button in rowButtons at the listener's row index.
    */
   public void run() {
      this.task.listener.owner.rowButtons[this.task.listener.rowIndex.intValue()].setEnabled(true);
   }

   final SingleOrderSendTask task;
}
