/*
 * Selects all text in the listener's field; run later from the event queue.
 */
package brarizo.ui;

class SelectAllTask implements Runnable {
  SelectAllTask(SelectAllFocusListener listener) {
    this.listener = listener;
  }
  final SelectAllFocusListener listener;
  
  @Override
  public void run() {
    listener.textField.selectAll();
  }
}
