/*
 * Moves keyboard focus to the account table's inner table; loadData posts this to the event queue.
 */
package brarizo.trading.ui;

class FocusTableRunnable implements Runnable {
final  AccountListPanel owner;

  FocusTableRunnable(AccountListPanel owner) {
    this.owner = owner;
  }

  public void run() {
      owner.accountTable.getTable().requestFocus();
  }
}
