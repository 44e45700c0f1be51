/*
 * Shutdown hook task for BaseClient whose run does nothing.
 */
package com.brarizo.netty;

class NoopTask implements Runnable {

	final BaseClient owner;
	
	NoopTask(BaseClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
