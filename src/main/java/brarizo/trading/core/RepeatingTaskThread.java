/*
 * Loops until stopped: it waits the owner's interval, then runs the owner's task while holding its
 * own monitor. requestStop sets the flag and wakes the wait.
 */
package brarizo.trading.core;

class RepeatingTaskThread extends Thread {
	private boolean stopRequested = false;
	final RepeatingTask owner;
	
	RepeatingTaskThread(final RepeatingTask owner){
		this.owner = owner;
	}
	
	public void run() {
		while(!stopRequested){
			synchronized (this){
				try {
					// A stop request wakes this wait normally, so the task runs once more before
					// the flag is checked. An interval of 0 waits until notified.
					wait(owner.interval);
					owner.task.run();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}		
	
	public void requestStop(){
		stopRequested = true;
		synchronized (this) {
			this.notifyAll();
		}
	}
}
