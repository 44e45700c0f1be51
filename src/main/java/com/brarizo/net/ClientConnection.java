/*
 * Wraps one TCP socket channel as a Session. The channel is either accepted by Server (first
 * constructor, sharing the server's selector and handler) or opened by connect(), after which this
 * thread runs its own selector loop for it. Outgoing messages go through send(), which hands them
 * to the ChannelHandler2 to be framed and queued. The selector loop calls the handler's flush when
 * the key becomes writable and readChannel when data arrives. The handler calls back into this
 * object through setInterestOps and close, so both must act on the same channel and selector.
 */
package com.brarizo.net;

import io.netty.channel.ChannelFuture;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.EventListener2;
import com.brarizo.Session;

public class ClientConnection extends Thread implements Session {

	private SocketChannel channel;
	private DataOutputStream out;
	private DataInputStream input;
	/**
	 * volatile because close() may set it from another thread while run() is looping; once it is
	 * true the loop ends and the selector is closed.
	 */
	private volatile boolean stopped = false;
	private boolean connected = false;
	private ChannelHandler2 channelHandler;
	private Selector selector;
	private Logger log = LoggerFactory.getLogger(this.getClass());
	private String name = "";
	private EventListener2 eventHandler = null;

	private String group = "";
	private String token = "";

	/**
	 * Used by Server for an accepted channel; the selector is the server's, so setInterestOps
	 * changes this channel's key there, and this thread is never started.
	 */
	public ClientConnection(SocketChannel channel, FrameHandler handler, Selector selector) {
		this.channel = channel;
		channelHandler = handler;
		this.selector = selector;
	}

	public ClientConnection(EventListener2 eventListener, ChannelHandler2 handler) {
		eventHandler = eventListener;
		channelHandler = handler;
	}

	public ClientConnection(EventListener2 eventListener) {
		this.channelHandler = new FrameHandler(eventListener, this);
		eventHandler = eventListener;
	}

	public ClientConnection(EventListener2 eventListener, String subs, String token) {
		this.channelHandler = new FrameHandler(eventListener, this);
		eventHandler = eventListener;
		this.group = subs;
		this.token = token;
	}

	/**
	 * Opens a non-blocking channel only when none is set, so a second call, or a call on a
	 * connection built around an accepted channel, does nothing. The connect is still in progress
	 * on return and is finished in run(); the method always returns false.
	 */
	public boolean connect(String host, int port) throws IOException {
		if (channel == null) {
			this.channel = SocketChannel.open();
			Socket sock = channel.socket();
			sock.setTcpNoDelay(true);
			sock.setReceiveBufferSize(8192);
			channel.configureBlocking(false);
			sock.setSoTimeout(10000);
			channel.connect(new InetSocketAddress(host, port));
			this.selector = Selector.open();
			// the connection is finished by the selector thread in run()
			channel.register(selector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ);
			this.start();
		}
		return false;
	}

	public void readNow() {
		channelHandler.readChannel(channel);
	}

	/**
	 * Only queues the message; it reaches the socket once the selector reports the key writable
	 * and the handler flushes the queue.
	 */
	public boolean send(Object msgResult) {
		channelHandler.enqueue(this, msgResult);
		return true;
	}

	@Override
	public void run() {
		while (!stopped) {
			try {
				selector.select();
				Iterator it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey selKey = (SelectionKey) it.next();
					// Removing the key from the selected set is required, or the selector reports
					// it again on the next pass.
					it.remove();
					SocketChannel channel = (SocketChannel) selKey.channel();
					if (selKey.isConnectable()) {
						if (channel.isConnectionPending()) {
							channel.finishConnect();
						}
						getHandler().getEventHandler().onConnect(this);
						connected = true;
					}
					if (!selKey.isValid()) {
						continue;
					}
					if (selKey.isReadable()) {
						channelHandler.readChannel(this.channel);
						// continue skips the writable check for this key in this pass; a pending
						// write is picked up on a later select.
						continue;
					}
					if (selKey.isWritable()) {
						channelHandler.flush(channel, selector);
					}
				}
			} catch (IOException e) {
				// An I/O failure ends the loop and reports the disconnect, while any other
				// exception is only printed and the loop keeps selecting.
				e.printStackTrace();
				stopped = true;
				eventHandler.onDisconnect(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			selector.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public SocketChannel getChannel() {
		return channel;
	}

	/**
	 * Replaces the whole interest set, so OP_WRITE from enqueue suspends reads until flush sets
	 * OP_READ again; wakeup makes a blocked select() see the change.
	 */
	public void setInterestOps(int val) {
		getChannel().keyFor(selector).interestOps(val);
		selector.wakeup();
	}

	@Override
	public void sendMessage(Object msg) {
		send(msg);
	}

	@Override
	public void sendAll(Vector dt) {
	}

	@Override
	public String getChannelName() {
		return null;
	}

	@Override
	public void close() {
		try {
			channel.close();
			// ends the selector thread of a connection this one opened; run() then closes its selector
			stopped = true;
			selector.wakeup();
			channelHandler.getEventHandler().onDisconnect(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public void setChannelName(String name) {
	}

	@Override
	public boolean isConnected() {
		return channel.isConnected() && channel.isOpen();
	}

	@Override
	public void setConnected(boolean connected) {
	}

	@Override
	public void setHost(String name) {
		this.name = name;
	}

	@Override
	public String getHost() {
		return name;
	}

	@Override
	public void flush() {
	}

	@Override
	public ChannelHandler2 getHandler() {
		return channelHandler;
	}

	@Override
	public void setHandler(ChannelHandler2 handler) {
		channelHandler = handler;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String subs) {
		this.group = subs;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public ChannelFuture write(Object cmd) {
		return null;
	}
}
