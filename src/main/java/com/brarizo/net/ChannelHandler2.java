package com.brarizo.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import com.brarizo.EventListener2;

/*
 * Reads frames from a channel and queues outgoing frames per channel.
 */

public interface ChannelHandler2 {
	public void readChannel(SocketChannel channel);

	public Object decodeFrame(ByteBuffer buffer);

	public void enqueue(ClientConnection channel, Object data);

	public void flush(SocketChannel channel, Selector selector) throws IOException;

	public EventListener2 getEventHandler();
}
