/*
 * Calls the listener repeatedly on a background TimerThread, pausing delay milliseconds before
 * each call. start replaces any live thread, and isRunning only reports whether a thread reference
 * is held.
 */
package brarizo.feed.core;

import java.awt.event.ActionListener;

public class RepeatingTimer {
	ActionListener listener;
	long delay;
	private TimerThread timerThread;

	public RepeatingTimer(long delay, ActionListener l) {
		this.delay = delay;
		this.listener = l;
	}

	public void start() {
		if (timerThread != null && timerThread.isAlive())
			timerThread.requestStop();
		timerThread = new TimerThread(this);
		timerThread.start();
	}

	public void stop() {
		if (timerThread != null)
			timerThread.requestStop();
		timerThread = null;
	}

	public boolean isRunning() {
		return timerThread != null;
	}

}
