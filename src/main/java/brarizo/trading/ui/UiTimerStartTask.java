/*
 * Runs on the Swing event thread after a reload and restarts the panel's timer while holding its
 * lock.
 */
package brarizo.trading.ui;

class UiTimerStartTask implements Runnable {
  final RefreshTask2 task;
  
  UiTimerStartTask(RefreshTask2 task) {
    super();
    this.task = task;
  }
  
  @Override
  public void run() {
    synchronized (task.listener.panel.timer) {
      task.listener.panel.timer.start();
    }
  }
}
