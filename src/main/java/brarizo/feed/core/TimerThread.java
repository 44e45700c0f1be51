package brarizo.feed.core;

/**
 * Loops on its own thread, waiting owner.delay milliseconds between listener calls; a delay of 0
 * makes wait block until notified.
 */
class TimerThread extends Thread {
	private volatile boolean stopped;

	final RepeatingTimer owner;

	TimerThread(RepeatingTimer owner) {
		this.stopped = false;
		this.owner = owner;
	}

	@Override
	public void run() {
		while (!stopped) {
			synchronized (this) {
				if (stopped) {
					break;
				}
				try {
					// A negative delay makes wait throw IllegalArgumentException.
					wait(this.owner.delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					return;
				}
				// The listener gets a null event and runs on this thread, not the Swing event
				// thread. A stop request ends the wait early, and the listener still runs once
				// before the flag is checked again; an interrupt ends the loop.
				owner.listener.actionPerformed(null);
			}
		}
	}

	public void requestStop() {
		// The flag is set before notifyAll so the woken thread leaves the loop on its next check.
		this.stopped = true;
		synchronized (this) {
			notifyAll();
		}
	}
}
