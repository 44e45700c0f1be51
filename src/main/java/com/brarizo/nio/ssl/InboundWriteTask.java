/*
 * Appends received bytes to the handler's inbound buffer, then runs the handler on the current
 * thread to process them.
 */
package com.brarizo.nio.ssl;

import java.nio.ByteBuffer;

class InboundWriteTask implements Runnable {
	final ByteBuffer data;
	final SslEngineHandler owner;
	
	InboundWriteTask(SslEngineHandler owner, ByteBuffer data) {
		this.owner = owner;
		this.data = data;		
	}

	@Override
	public void run() {
		owner.inboundBuffer.put(data);
		owner.run();		
	}

}
