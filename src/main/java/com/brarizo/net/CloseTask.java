/*
 * Runs SslConnection.close on its own thread; setConnected(true) starts it.
 */
package com.brarizo.net;

class CloseTask implements Runnable {
	final SslConnection connection;
	CloseTask(SslConnection connection){
		this.connection = connection;
	}
	@Override
	public void run() {
		connection.close();
	}

}
