package com.brarizo.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;

import com.brarizo.EventListener2;
import com.brarizo.Session;
import com.brarizo.net.ClientConnection;
import com.brarizo.net.ConnectionListener;
import com.brarizo.net.NioChannelHandler;
import com.brarizo.net.SslConnection;
import com.brarizo.nio.ssl.NioSslClient;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

public class ClientSocketTest {

	private static final EventListener2 NO_EVENTS = new EventListener2() {
		public void onData(Session c, byte[] msg) {
		}

		public void onMessage(Session ic, Object msg) {
		}

		public void onConnect(Session c) {
		}

		public void onDisconnect(Session c) {
		}

		public void onError(Throwable cause) {
		}

		public void onIdle(IdleStateEvent st, Session c) {
		}
	};

	/** Keeps the frames and the disconnects a connection hands to its listener. */
	private static class FrameRecorder implements EventListener2 {
		final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();
		final BlockingQueue<Session> disconnects = new LinkedBlockingQueue<Session>();
		final BlockingQueue<Session> connects = new LinkedBlockingQueue<Session>();

		public void onData(Session c, byte[] msg) { frames.add(msg); }
		public void onMessage(Session ic, Object msg) { }
		public void onConnect(Session c) { connects.add(c); }
		public void onDisconnect(Session c) { disconnects.add(c); }
		public void onError(Throwable cause) { }
		public void onIdle(IdleStateEvent st, Session c) { }
	}

	/** The read timeout from socket.config reaches the idle handler of a trading connection. */
	@Test
	public void tradingPipelineUsesConfiguredReadTimeout() {
		ClientSocket socket = new ClientSocket(NO_EVENTS, 9999, "localhost", false, false, false, "trading", 1, 30, "");
		try {
			EmbeddedChannel channel = new EmbeddedChannel(((Bootstrap) socket.bootstrap).config().handler());
			IdleStateHandler idle = (IdleStateHandler) channel.pipeline().get("iddleStateHandler");
			assertEquals(30000L, idle.getReaderIdleTimeInMillis());
			channel.finishAndReleaseAll();
		} finally {
			socket.bossGroup.shutdownGracefully();
		}
	}

	/**
	 * A frame header with a negative length ends the connection: the bytes after it cannot be
	 * framed, so none of them is read as a frame.
	 */
	@Test
	public void negativeFrameLengthClosesTheConnection() {
		FrameRecorder recorder = new FrameRecorder();
		ClientSocket socket = new ClientSocket(recorder, 9999, "localhost", false, false, false, "trading", 1, 30, "");
		try {
			EmbeddedChannel channel = new EmbeddedChannel(((Bootstrap) socket.bootstrap).config().handler());
			try {
				channel.writeInbound(Unpooled.wrappedBuffer(new byte[] { -1, -1, -1, -2, 0, 0, 0, 1, 'A' }));
			} catch (DecoderException e) {
			}
			assertFalse(channel.isOpen());
			assertEquals(0, recorder.frames.size());
			channel.finishAndReleaseAll();
		} finally {
			socket.bossGroup.shutdownGracefully();
		}
	}

	/**
	 * The server reads as closed before it binds and after shutdown, and as open while it listens;
	 * asking whether it runs while it listens reads true and binds its port no second time.
	 */
	@Test
	public void serverIsClosedExceptWhileListening() throws Exception {
		int port;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ServerSocket server = new ServerSocket(NO_EVENTS, port, "localhost", false, false, false, 0, "trading", 1, 30, "");
		assertTrue(server.isClosed());
		server.connect("", port);
		assertFalse(server.isClosed());
		assertTrue(server.isRunning());
		server.shutdown();
		assertTrue(server.isClosed());
	}

	/** A peer that closes the connection cleanly is reported to the listener once. */
	@Test
	public void peerClosingTheConnectionIsReportedOnce() throws Exception {
		FrameRecorder recorder = new FrameRecorder();
		ClientConnection connection = new ClientConnection(recorder);
		try (java.net.ServerSocket server = new java.net.ServerSocket(0)) {
			connection.connect("localhost", server.getLocalPort());
			server.accept().close();
			assertEquals(connection, recorder.disconnects.poll(10, TimeUnit.SECONDS));
			assertEquals(null, recorder.disconnects.poll(1, TimeUnit.SECONDS));
		}
	}

	/** Closing a connected client ends its selector thread. */
	@Test
	public void closingAConnectedClientEndsItsSelectorThread() throws Exception {
		FrameRecorder recorder = new FrameRecorder();
		ClientConnection connection = new ClientConnection(recorder);
		try (java.net.ServerSocket server = new java.net.ServerSocket(0)) {
			connection.connect("localhost", server.getLocalPort());
			server.accept();
			assertEquals(connection, recorder.connects.poll(10, TimeUnit.SECONDS));
			connection.close();
			connection.join(10000);
			assertFalse(connection.isAlive());
		}
	}

	/** A line sent through NioChannelHandler reaches a peer reading with the same handler with no length bytes before it. */
	@Test
	public void nioHandlerPeerReadsTheLineWithoutALengthPrefix() throws Exception {
		FrameRecorder recorder = new FrameRecorder();
		ClientConnection connection = new ClientConnection(recorder);
		connection.setHandler(new NioChannelHandler(recorder, connection));
		try (ServerSocketChannel server = ServerSocketChannel.open()) {
			server.bind(new InetSocketAddress("localhost", 0));
			connection.connect("localhost", server.socket().getLocalPort());
			SocketChannel peer = server.accept();
			peer.configureBlocking(false);
			assertEquals(connection, recorder.connects.poll(10, TimeUnit.SECONDS));
			connection.send("IHSG");
			FrameRecorder received = new FrameRecorder();
			NioChannelHandler reader = new NioChannelHandler(received, null);
			for (int i = 0; i < 1000 && received.frames.isEmpty(); i++) {
				reader.readChannel(peer);
				Thread.sleep(10);
			}
			byte[] frame = received.frames.poll();
			assertEquals("IHSG", frame == null ? null : new String(frame, 0, 4));
			connection.close();
		}
	}

	/** Closing a connected TLS connection ends its dispatch and writer threads. */
	@Test
	public void closingASslConnectionEndsItsThreads() throws Exception {
		File store = serverKeyStore("ssl-conn");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(store), "secret".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		ConnectionListener none = new ConnectionListener() {
			public void onTimeout() { }
			public void onDisconnected() { }
			public void onConnected() { }
			public void onClosed() { }
			public void onData(byte[] data) { }
		};
		// the connection trusts the JVM's default trust store, so point it at the test server's for this run
		System.setProperty("javax.net.ssl.trustStore", store.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");
		try (SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0)) {
			new Thread(() -> {
				try {
					((SSLSocket) server.accept()).startHandshake();
				} catch (java.io.IOException e) {
				}
			}).start();
			SslConnection connection = new SslConnection(none, 10000, 10000, "test");
			assertTrue(connection.connect("localhost", server.getLocalPort()));
			connection.setConnected(false);
			for (int i = 0; i < 100 && loopThreadsAlive(); i++) {
				Thread.sleep(100);
			}
			assertFalse(loopThreadsAlive());
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
		}
	}

	/** A throwaway PKCS12 store (password "secret") holding a self-signed key for localhost. */
	private static File serverKeyStore(String prefix) throws Exception {
		File store = File.createTempFile(prefix, ".p12");
		store.delete();
		store.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "1", "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		return store;
	}

	private static boolean loopThreadsAlive() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().endsWith(".WriteLoop") || frame.getClassName().endsWith(".DispatchLoop")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A frame the server writes over TLS reaches the session's listener decrypted, and the client
	 * stops when the server closes the connection.
	 */
	@Test
	public void sslClientDecryptsServerFramesAndStopsAtEndOfStream() throws Exception {
		File store = serverKeyStore("nio-ssl");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(store), "secret".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "secret".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

		FrameRecorder recorder = new FrameRecorder();
		ClientConnection owner = new ClientConnection(recorder);
		// the client takes the JVM's default context, so let it trust the test server for this run
		SSLContext previous = SSLContext.getDefault();
		SSLContext.setDefault(context);
		try (SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0)) {
			NioSslClient client = new NioSslClient(owner, 5000, 5000, "localhost");
			client.connect("localhost", server.getLocalPort());
			client.start();
			// the first send starts the handshake
			client.send("hello");
			try (SSLSocket socket = (SSLSocket) server.accept()) {
				socket.setSoTimeout(10000);
				socket.startHandshake();
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				out.writeInt(4);
				out.write("IHSG".getBytes());
				out.flush();

				byte[] frame = recorder.frames.poll(10, TimeUnit.SECONDS);
				assertEquals("IHSG", frame == null ? null : new String(frame));
			}
			client.join(10000);
			assertFalse(client.isAlive());
		} finally {
			SSLContext.setDefault(previous);
		}
	}
}
