/*
 * When run, moves keyboard focus to the logon form's user field.
 */
package brarizo.feed.ui.core;

class FocusHostFieldRunnable implements Runnable{
	final LogonForm owner;
	FocusHostFieldRunnable(LogonForm owner){
		this.owner=owner;
	}
	public void run() {
		owner.userField.requestFocus();
	} 	
}
