/*
 * Runnable that re-enables the send button at the task listener's row index in its panel's
 * sendButtons array.
 */
package brarizo.trading.ui;

class SingleOrderEnableRunnable implements Runnable {
   SingleOrderEnableRunnable(SingleOrderSendTask task) {
      this.task = task;
   }

   public void run() {
      this.task.listener.panel.sendButtons[this.task.listener.row.intValue()].setEnabled(true);
   }

   final SingleOrderSendTask task;
}
