/*
 * Runs on its own thread and hands each byte[] from readQueue to listener.onData in arrival order
 * until readStopped is set. While the queue is empty, it waits on the queue's monitor until
 * readFrame's notify or close's notifyAll wakes it.
 */
package com.brarizo.net;

class DispatchLoop implements Runnable{
	final SslConnection connection;
	DispatchLoop(SslConnection connection){
		this.connection = connection;
	}
	@Override
	public void run() {
		while (!connection.readStopped) {
			try {
				if (connection.readQueue.isEmpty()) {
					synchronized (connection.readQueue) {
						// The check is repeated under the lock so a frame or a stop that arrives
						// after the first check is not slept through.
						if (connection.readQueue.isEmpty() && !connection.readStopped) {
							connection.readQueue.wait();
						}
					}
				} else {
					byte[] data = (byte[]) connection.readQueue.remove(0);
					connection.listener.onData(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
