package com.brarizo.ux.dialogs;

import javax.swing.Timer;

public class Debouncer {

	
	private Timer timer;
	Runnable pending;
	
	public Debouncer (int delay) {
		timer = new Timer(delay, new DebouncerListener(this));
		// Fires once per restart rather than every delay, so only the last runnable scheduled
		// runs.
		timer.setRepeats(false);
	}
	
	// If this method is called a second time before the time interval expires,
	// the previous runnable is replaced and the time interval is reset.
	
	public synchronized void schedule (Runnable r) {
		pending = r;
		timer.restart();
	}

	public synchronized void cancel() {
		timer.stop();
		pending = null;
	}
	
	public synchronized boolean isPending() {
		return (pending != null);
	}
	

}
