/*
 * When run, exits the JVM with status 0 through Runtime.
 */
package brarizo.feed.ui.core;

class ExitRunnable implements Runnable{

	final LogonForm owner;
	ExitRunnable(LogonForm owner){
		this.owner=owner;
	}
	public void run() {
		Runtime.getRuntime().exit(0);
	}
	
}
