/*
 * Handle for one connection, used by listeners. It sends or writes messages (write returns a Netty
 * ChannelFuture), batch-sends a Vector, closes, tracks the connected state and channel name, and
 * exposes its ChannelHandler2.
 */
package com.brarizo;

import com.brarizo.net.ChannelHandler2;

import io.netty.channel.ChannelFuture;

import java.util.Vector;

public interface Session {
	public void setHost(String hostInfo);
	public String getHost();
	public void sendMessage(Object msg);
	public ChannelFuture write(Object msg);
	public void sendAll(Vector v);
	public String getChannelName();
	public void close();
	public String getDescription();
	public void setChannelName(String name);
	public boolean isConnected();
	public void setConnected(boolean isConnected);
	public void flush();

	public ChannelHandler2 getHandler();
	public void setHandler(ChannelHandler2 h);
	
}
