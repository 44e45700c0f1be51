/*
 * Shutdown hook that gracefully shuts down the owner's worker and boss event loop groups, skipping
 * any that are null.
 */
package com.brarizo.netty;

class ShutdownTask implements Runnable {

	final BaseClient owner;
	
	ShutdownTask(BaseClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.workerGroup != null) {
			owner.workerGroup.shutdownGracefully();
		}
		if(owner.bossGroup != null) {					
			owner.bossGroup.shutdownGracefully();
		}
	}
}
