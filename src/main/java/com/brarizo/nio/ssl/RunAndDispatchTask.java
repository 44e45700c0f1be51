/*
 * Runs a task, then resubmits the handler to its executor; if the task throws, the handler is not
 * resubmitted.
 */
package com.brarizo.nio.ssl;

class RunAndDispatchTask implements Runnable {
	final SslEngineHandler owner;
	final Runnable task;
	RunAndDispatchTask(SslEngineHandler owner, Runnable task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void run() {
		task.run();
		owner.executor.execute(owner);
	}
	
}
