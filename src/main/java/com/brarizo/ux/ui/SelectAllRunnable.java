/*
 * Queued on focus gain; it selects all text of the field held by the given listener.
 */
package com.brarizo.ux.ui;

class SelectAllRunnable implements Runnable { 
	final SelectAllOnFocusListener focusListener;

	SelectAllRunnable(SelectAllOnFocusListener focusListener) {
		this.focusListener = focusListener;
	}
	public void run() { 
		focusListener.textField.selectAll();
	}
}
