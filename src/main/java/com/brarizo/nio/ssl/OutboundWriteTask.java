/*
 * Appends bytes to be sent to the handler's outbound buffer, then runs the handler on the current
 * thread.
 */
package com.brarizo.nio.ssl;

import java.nio.ByteBuffer;

class OutboundWriteTask implements Runnable {
	final ByteBuffer data;
	final SslEngineHandler owner;
	
	OutboundWriteTask(SslEngineHandler owner, ByteBuffer data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		owner.outboundBuffer.put(data);
		owner.run();		
	}

}
