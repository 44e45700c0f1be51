/*
 * Runs on its own thread and sends each queued payload from writeQueue as a 4-byte big-endian
 * length (DataOutput.writeInt) followed by the bytes, until writeStopped is set. While the queue
 * is empty, it waits on the queue's monitor for enqueueWrite's notify or close's notifyAll. The
 * emptiness check is repeated under the lock so a wake-up between the two checks is not missed.
 */
package com.brarizo.net;

class WriteLoop implements Runnable{
	final SslConnection connection;
	WriteLoop(SslConnection connection){
		this.connection = connection;
	}
	@Override
	public void run() {

		while (!connection.writeStopped) {
			try {
				if (connection.writeQueue.isEmpty()) {
					synchronized (connection.writeQueue) {
						if (connection.writeQueue.isEmpty() && !connection.writeStopped) {
							connection.writeQueue.wait();
						}
					}
				} else {
					// The lock is held for the whole batch, so enqueueWrite callers block until it
					// is written. Write errors are logged, and the loop keeps going.
					synchronized (connection.writeQueue) {
						while (!connection.writeQueue.isEmpty()) {
							byte[] data = (byte[]) connection.writeQueue.remove(0);
							int total = data.length;
							connection.output.writeInt(total);
							connection.output.write(data);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				connection.logger.info("error on write data "+e.getMessage()+" isconnected="+connection.isConnected()+",is_close="+connection.writeStopped);
			}
		}
	}
}
