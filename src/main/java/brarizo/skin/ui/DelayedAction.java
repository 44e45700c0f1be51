package brarizo.skin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Helper class for scheduling delayed operations. Only one operation can be
 * pending at one time. Performing a new operation or cancelling an operation
 * will cause the schedule operation to be cancelled.
 * 
 */
public class DelayedAction {
	private Timer timer;

	private Runnable action;

	public DelayedAction(int delay) {
		timer = new Timer(delay, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Runnable runnable = null;

				// Take and clear the action under the lock, then run it outside, so other threads
				// calling perform or cancel need not wait for it.
				synchronized (DelayedAction.this) {
					runnable = action;
					action = null;
				}

				if (runnable != null) {
					runnable.run();

				}
			}
		});
		// Fires once per start, so each perform runs its action at most one time.
		timer.setRepeats(false);
	}

	public synchronized void perform(Runnable runnable) {

		// Replaces any pending action, and restart begins the full delay again.
		this.action = runnable;
		timer.restart();
	}

	public synchronized void cancel() {
		timer.stop();
		action = null;
	}

	public synchronized boolean isActionPending() {
		if (action != null) {
			return true;
		} else {
			return false;
		}
	}
}
