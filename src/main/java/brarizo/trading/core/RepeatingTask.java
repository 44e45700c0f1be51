/*
 * Runs a Runnable repeatedly on a background RepeatingTaskThread, waiting interval milliseconds
 * before each run. start replaces any live thread with a new one, and stop asks the current thread
 * to end and drops it.
 */
package brarizo.trading.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RepeatingTask {
	int interval;
	Runnable task;
	private boolean running = false;
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	private RepeatingTaskThread thread;
	public RepeatingTask(int interval, Runnable task) {
		this.interval = interval;
		this.task = task;
	}

	public void start() {
		if (thread != null && thread.isAlive()) {
			thread.requestStop();
		}
		thread = new RepeatingTaskThread(RepeatingTask.this);
		thread.start();
	}
	
	   public void stop() {
	       if(thread != null){
    	     thread.requestStop();
    	   }
    	   thread = null;
	    }

}
