package com.brarizo.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.brarizo.EventListener2;
import com.brarizo.Session;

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
		final List<byte[]> frames = new ArrayList<byte[]>();
		ClientSocket socket = new ClientSocket(new EventListener2() {
			public void onData(Session c, byte[] msg) { frames.add(msg); }
			public void onMessage(Session ic, Object msg) { }
			public void onConnect(Session c) { }
			public void onDisconnect(Session c) { }
			public void onError(Throwable cause) { }
			public void onIdle(IdleStateEvent st, Session c) { }
		}, 9999, "localhost", false, false, false, "trading", 1, 30, "");
		try {
			EmbeddedChannel channel = new EmbeddedChannel(((Bootstrap) socket.bootstrap).config().handler());
			try {
				channel.writeInbound(Unpooled.wrappedBuffer(new byte[] { -1, -1, -1, -2, 0, 0, 0, 1, 'A' }));
			} catch (DecoderException e) {
			}
			assertFalse(channel.isOpen());
			assertEquals(0, frames.size());
			channel.finishAndReleaseAll();
		} finally {
			socket.bossGroup.shutdownGracefully();
		}
	}

	/** The server reads as closed before it binds and after shutdown, and as open while it listens. */
	@Test
	public void serverIsClosedExceptWhileListening() {
		ServerSocket server = new ServerSocket(NO_EVENTS, 0, "localhost", false, false, false, 0, "trading", 1, 30, "");
		assertTrue(server.isClosed());
		server.connect("", 0);
		assertFalse(server.isClosed());
		server.shutdown();
		assertTrue(server.isClosed());
	}
}
