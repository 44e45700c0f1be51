/*
 * Connects an SSL engine handler to a selectable socket channel. read() pulls raw bytes from the
 * key's channel and hands a copy to receive(), while write() sends bytes out on the same channel.
 */
package com.brarizo.nio.ssl;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLEngine;

public abstract class SslSocketChannel extends SslEngineHandler {
	
	
	private final SelectionKey key;
	private final ByteBuffer readBuffer = ByteBuffer.allocate(32768);
	
	public SslSocketChannel(SelectionKey key,SSLEngine engine, int inputSize, Executor executor, Executor taskExecutor) {
		super(engine,inputSize,executor,taskExecutor);
		this.key = key;
	}

	@Override
	public void write(ByteBuffer output) {
		WritableByteChannel ch = (WritableByteChannel) key.channel();		
		try {
			ch.write(output);
			
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public boolean read() {
		readBuffer.clear();		 
		int read = -1;
		try {
			ReadableByteChannel ch = (ReadableByteChannel) key.channel();
			read = ch.read(readBuffer);
			
		} catch(IOException e) {
			read = -1;			
		}
		// End of stream and read errors both return false, and NioSslClient then closes.
		if(read == -1) {
			return false;
		}
		
		readBuffer.flip() ;
		// Copying exactly the bytes read lets readBuffer be cleared on the next call. For example,
		// 100 bytes read give a 100-byte buffer, and 0 bytes give an empty one that is still
		// passed to receive.
		final ByteBuffer output = ByteBuffer.allocate(read);
		output.put(readBuffer);
		output.flip();
		receive(output);
		return true;
	}

}
