/*
 * Runnable that moves keyboard focus to the owning window's first server field when run.
 */
package brarizo.feed.ui.core;

class InitialFocusTask implements Runnable {
   final ChangeConnectionWindow owner;

   InitialFocusTask(ChangeConnectionWindow wnd) {
      owner = wnd;
   }

   @Override
   public void run() {
      owner.server1Field.requestFocus();
   }
}
