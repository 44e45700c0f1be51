/*
 * Accepts TCP clients on the port given as the first argument and runs one selector loop on this
 * thread for all of them. Each accepted channel is wrapped in a ClientConnection that shares this
 * selector and the single FrameHandler. The connection is kept in clients so that broadcast can
 * send to each one. Reads and writes on every channel go through that one handler.
 */
package com.brarizo.net;

import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Vector;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.EventListener2;

public class Server extends Thread {

	private ServerSocketChannel serverChannel;
	private boolean stopped = false;
	private Selector selector;

	private FrameHandler frameHandler;
	private Vector clients = new Vector();
	private Logger log = LoggerFactory.getLogger(this.getClass());

	/**
	 * args must hold at least one element that parses as an int; the port is bound here, before
	 * the thread is started.
	 */
	public Server(String[] args, EventListener2 listener) {
		int port = Integer.parseInt(args[0]);
		frameHandler = new FrameHandler(listener, null);
		bindPort(port);
	}

	@SneakyThrows
	private void bindPort(int port) {
		this.serverChannel = ServerSocketChannel.open();
		this.serverChannel.socket().setReceiveBufferSize(8192);
		this.serverChannel.configureBlocking(false);
		this.serverChannel.socket().bind(new InetSocketAddress(port));
		this.selector = Selector.open();
		this.serverChannel.register(selector, SelectionKey.OP_ACCEPT);
	}

	@Override
	public void run() {

		while (!stopped) {
			try {
				selector.select();
				Iterator iterKeys = selector.selectedKeys().iterator();
				while (iterKeys.hasNext()) {
					SelectionKey selKey = (SelectionKey) iterKeys.next();
					// Selected keys must be removed by hand, or they are reported again on the
					// next select.
					iterKeys.remove();
					if (selKey.isAcceptable()) {
						SocketChannel channel = serverChannel.accept();
						channel.socket().setTcpNoDelay(true);
						channel.socket().setReceiveBufferSize(8192);
						channel.configureBlocking(false);
						channel.register(selector, SelectionKey.OP_READ);
						ClientConnection sess = new ClientConnection(channel, frameHandler, selector);
						// The attachment lets the close path find the ClientConnection to remove
						// from clients.
						channel.keyFor(selector).attach(sess);
						clients.add(sess);
					} else if (selKey.isReadable()) {
						// Get channel with bytes to read
						SocketChannel channel = (SocketChannel) selKey.channel();
						if (channel.isConnected() && channel.isOpen()) {
							frameHandler.readChannel(channel);
						} else {
							log.info("socket close");
							clients.remove(selKey.attachment());
							channel.close();
						}
					} else if (selKey.isWritable()) {
						SocketChannel channel = (SocketChannel) selKey.channel();
						ClientConnection clientConnection = (ClientConnection) selKey.attachment();
						frameHandler.flush(channel, selector);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	public void broadcast(String data) {
		// walks a copy, as the selector thread adds and removes clients meanwhile
		for (Iterator iter = new Vector(clients).iterator(); iter.hasNext();) {
			ClientConnection element = (ClientConnection) iter.next();
			element.send(data);
		}

	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public Vector getClients() {
		return clients;
	}
}
