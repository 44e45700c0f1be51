/*
 * Runs on its own thread and calls readFrame once per frame until readStopped is set; after a
 * timeout, readFrame returns and the loop simply calls it again.
 */
package com.brarizo.net;

class ReadLoop implements Runnable{
	final SslConnection connection;
	ReadLoop(SslConnection connection){
		this.connection = connection;
	}
	@Override
	public void run() {
		while (!connection.readStopped) {
			connection.readFrame(connection.input);
		}
		
		connection.logger.info("closeing thread input stream "+connection.appName);
	}
}
