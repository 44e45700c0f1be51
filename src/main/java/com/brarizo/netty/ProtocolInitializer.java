/*
 * Builds a framed client pipeline for each channel. It adds optional TLS, an optional read
 * timeout, FrameDecoder and FrameEncoder, then a fresh ClientInboundHandler.
 */
package com.brarizo.netty;

import com.brarizo.codec.FrameDecoder;
import com.brarizo.codec.FrameEncoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.timeout.ReadTimeoutHandler;

import java.util.concurrent.TimeUnit;

public class ProtocolInitializer extends ChannelInitializer {
	
	/**
	 * A value of -1 means no read timeout handler is added.
	 */
	private Integer readTimeout = -1;
	private BaseClient client;
	private boolean ssl = false;
	private SslContext sslContext;

	public ProtocolInitializer(BaseClient client) {
		this.client = client;
	}
	
	public ProtocolInitializer(BaseClient client, int readTimeout) {
		this.client =client;
		this.readTimeout = readTimeout;
	}
	
	public ProtocolInitializer(BaseClient client, int readTimeout, SslContext sslContext) {
		this.ssl = ssl;
		this.client =client;
		this.readTimeout = readTimeout;
		
		// TLS is turned on only when a context is given; a null context leaves the pipeline plain.
		if(sslContext != null) {
			this.sslContext = sslContext;
			ssl = true;
		}
	}

	@Override
	protected void initChannel(Channel ch) {
		if(ssl) {
			// Added first so that it sits nearest the socket and the handlers after it see
			// plaintext. The client's host and port are passed to the SSL engine.
			ch.pipeline().addLast(sslContext.newHandler(ch.alloc(), client.getHost(), client.getPort()));
		}
	
		if(readTimeout != -1) {
			ch.pipeline().addLast("readTimeOut",new ReadTimeoutHandler(readTimeout, TimeUnit.SECONDS));
		}

		ch.pipeline().addLast("protocolDecoder", new FrameDecoder());
		ch.pipeline().addLast("protocolEncoder",new FrameEncoder());	
		ch.pipeline().addLast("services",new ClientInboundHandler(client));
	}

}
