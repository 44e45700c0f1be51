package com.brarizo.nio.ssl;

import com.brarizo.net.FrameHandler;
import com.brarizo.Session;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

public class NioSslClient extends Thread {
	
	private int connectTimeout = 30000;
	private int idleTimeout = 10000;
	private SocketChannel channel;
	private String host = "";
	private Session owner;
	private boolean closed = false;	
	private Selector selector;	
	private boolean connected = false;
	private FrameHandler handler;

	SslSocketChannel sslChannel;
	
	public NioSslClient(Session owner, int readTimeout, int idleTime, String host ) {
		this.owner = owner;
		this.connectTimeout = readTimeout;
		this.idleTimeout = idleTime;
		this.host = host;
	}	

	/**
	 * Only the first call opens anything; later calls do nothing. Always returns false.
	 */
	public boolean connect(String host, int port) throws IOException, NoSuchAlgorithmException {
		if(channel == null) {
			channel = SocketChannel.open();
			// The connect runs while the channel is still blocking, so it completes here. Blocking
			// mode must be switched off before register, which rejects blocking channels.
			channel.connect(new InetSocketAddress(host, port));
			channel.configureBlocking(false);
			selector = Selector.open();
			final SelectionKey key = channel.register(selector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ);												

			final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
			final ExecutorService taskExecutor = Executors.newFixedThreadPool(2);		
			final SSLEngine sslEngine = SSLContext.getDefault().createSSLEngine(host, port);
			sslEngine.setUseClientMode(true);
			final SSLParameters sslParams = sslEngine.getSSLParameters();
			sslParams.setEndpointIdentificationAlgorithm("HTTPS");
			sslEngine.setSSLParameters(sslParams);
			sslEngine.beginHandshake();
			
			// The engine handshake is started before the channel wrapper exists. The wrapper gets
			// its own I/O and task executors.
			sslChannel = new ClientSslSocketChannel(this,key,sslEngine,32768,ioExecutor,taskExecutor);			
		}
		return false;
	}
	

	protected void onConnected() {

	}

	/**
	 * Decrypted bytes from the server: each whole frame goes to the session handler's event
	 * handler, as FrameHandler does for plain channels.
	 */
	void onInput(ByteBuffer input) {
		Object frame;
		while ((frame = owner.getHandler().decodeFrame(input)) != null) {
			owner.getHandler().getEventHandler().onData(owner, (byte[]) frame);
		}
	}

	public void send(String str) {
		ByteBuffer buf = ByteBuffer.wrap(str.getBytes());
		sslChannel.send(buf);
	}
	

	/**
	 * Loops until end of stream or an exception sets closed. Any exception is printed and the
	 * client is closed.
	 */
	@Override
	public void run() {	
		while(!closed ) {
			SocketChannel ch = null;
			try {
				selector.select();
				Iterator<SelectionKey> iter = selector.selectedKeys().iterator();
				while(iter.hasNext()) {
					SelectionKey key = iter.next();
					// The key must leave the selected set, or the next select would report it
					// again.
					iter.remove();
					ch = (SocketChannel) key.channel();
					if(key.isConnectable()) {
						if(ch.isConnectionPending()) {
							ch.finishConnect();
						}
						this.connected = true;
	
					}
					// Cancelled keys are skipped before the readiness checks.
					if(!key.isValid()) {
						continue;
					}
					// Read wins over write: a key that is both readable and writable is only read
					// in this round. The bytes read go through the SSL channel, which hands the
					// decrypted frames to onInput; end of stream closes the client.
					if(key.isReadable()) {
						if(!sslChannel.read()) {
							closed = true;
							close();
						}
					} else if(key.isWritable()) {
						handler.flush(ch,selector);
					}
				}				
			} catch(Exception e) {
				e.printStackTrace();
				closed = true;
				close();
			}
		}
	}

	private void close() {
		
	}
	
}
