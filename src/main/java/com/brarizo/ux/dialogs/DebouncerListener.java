/*
 * Runs a Debouncer's pending task when its one-shot timer fires. It takes and clears the task
 * under the Debouncer's lock, then runs it outside that lock.
 */
package com.brarizo.ux.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DebouncerListener implements ActionListener {
	final Debouncer debouncer;
	
	DebouncerListener(Debouncer debouncer) {
		this.debouncer = debouncer;
	}
	
	public void actionPerformed(ActionEvent ae) {
		Runnable r = null;
		// pending can be null if it is cancelled
		synchronized (debouncer) {
			r = debouncer.pending;
			debouncer.pending = null;
		}
		if (r != null) {
			r.run();
		}
	}
}
