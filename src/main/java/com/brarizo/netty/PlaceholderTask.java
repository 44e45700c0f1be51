/*
 * Runnable registered as a BaseClient shutdown hook; its run is empty.
 */
package com.brarizo.netty;

class PlaceholderTask implements Runnable {

	final BaseClient owner;
	
	PlaceholderTask(BaseClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

	}
}
