/*
 * Wraps a Netty Channel as a Session. Sends go through the channel's event loop as a
 * PendingWriteTask, which queues messages in pending while the channel is not writable, and
 * flush() drains that queue once writability returns. When built with a positive ping, the session
 * also runs as a thread. That thread waits up to ping milliseconds for setConnected() and closes
 * the channel if it was not marked writable by then.
 */
package com.brarizo.netty;

import com.brarizo.Session;
import com.brarizo.net.ChannelHandler2;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.Vector;

public class ChannelSession extends Thread implements Session, ChannelFutureListener {

	Channel channel;
	private boolean closed = false;
	private String id = "";	
	private String name = "";
	private int pingInterval = 100;
	private boolean writable;
	/**
	 * Holds messages waiting for the channel to become writable, in send order. It is guarded by
	 * synchronizing on this Vector, which PendingWriteTask also does.
	 */
	Vector pending = new Vector();
	private Vector listeners =  new Vector();
	
	

	public ChannelSession(String id, Channel channel) {
		this.channel = channel;
		this.id = id;
	}
	
	public ChannelSession(String id, Channel channel, int ping) {
		this.channel = channel;
		this.id = id;

		if(ping > 0 ) {
			pingInterval = ping;			
			start();
		}
	}	
	
	@Override
	public void sendMessage(Object message) {
		channel.eventLoop().execute(new PendingWriteTask(this,message));		
	}	
	
	public static String stackTraceToString(Exception e) {
        StringBuffer buf = new StringBuffer("");    	
    	StackTraceElement [] errors = e.getStackTrace();
		buf.append("[Start:Error : ").append("\n");
		buf.append(e.toString()).append("\n");
		for(int i = 0 ; i < errors.length; i++) {
			buf.append("---->").append(errors[i].toString()).append("\n");
		}
		buf.append("End:Error]");        		
		return buf.toString();		
	}

	/**
	 * Runs only once. The wait ends early when setConnected() calls notifyAll, and if the flag is
	 * still false while the channel is active, the session is closed.
	 */
	@Override
	public void run() {		
		synchronized(this) {
			try {
				wait(pingInterval);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
			if(isWritable() == false && isConnected() ) {
				close();
			}
		}
	}
	
	@Override
	public String getChannelName() {
		return id;
	}

	@Override
	public void close() {		
		closed = true;
		channel.eventLoop().execute(new CloseChannelTask(this));		
	}

	@Override
	public String getDescription() {
		String desc = "";
		if(channel != null) {
			desc  = channel.remoteAddress().toString();
		}
		return desc;
	}

	@Override
	public void setChannelName(String id) {
		this.id = id;		
	}

	@Override
	public boolean isConnected() {
		return (channel != null && channel.isActive());
	}

	public synchronized boolean isWritable() {
		return writable;
	}
	
	@Override
	public synchronized void setConnected(boolean b) {
		writable = b;
		synchronized (this) {
			notifyAll();
		}
	}
	
	
	
	@Override
	public void sendAll(Vector response) {
		for(Object obj : response) {
			sendMessage(obj);
		}
		
	}

	@Override
	public void setHost(String host) {
		name = host;		
	}

	@Override
	public String getHost() {
		return name;
	}
	
	/**
	 * Stops as soon as the channel is no longer writable and leaves the rest queued for the next
	 * writability change.
	 */
	@Override
	public void flush() {
		synchronized(pending) {
			while(pending.size() > 0 && channel.isWritable()) {
				Object obj = pending.remove(0);
				channel.writeAndFlush(obj);
			}
		}
	}

	public Channel getChannel() {
		return channel;		
	}

	public void onWriteComplete(ChannelFuture future) {		
	}

	@Override
	public ChannelHandler2 getHandler() {
		return null;
	}

	@Override
	public void setHandler(ChannelHandler2 handler) {		
	}



	/**
	 * Writes directly on the caller's thread and bypasses pending, so it can overtake messages
	 * still queued there.
	 */
	@Override
	public ChannelFuture write(Object msg) {
		return channel.writeAndFlush(msg);
	}

	@Override
	public void operationComplete(ChannelFuture future) {
		onWriteComplete(future);
	}
}
