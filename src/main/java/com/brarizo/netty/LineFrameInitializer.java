/*
 * Builds the pipeline of each new client channel: inbound bytes are cut into lines, decoded to
 * Strings and passed to a ClientInboundHandler that reports them to the client's callbacks, while
 * outbound Strings go through the charset encoder.
 */
package com.brarizo.netty;

import com.brarizo.codec.CharsetStringEncoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.Delimiters;
import io.netty.handler.codec.string.StringDecoder;

public class LineFrameInitializer extends ChannelInitializer {

	private BaseClient client;
	private int port;
	
	public LineFrameInitializer(BaseClient client, int port) {
		this.client = client;
		this.port = port;
	}

	/**
	 * Splits input at line ends, at most 8192 bytes per line. The StringDecoder then hands the
	 * handler String messages.
	 */
	@Override
	protected void initChannel(Channel channel) {
		channel.pipeline().addLast("framer", new DelimiterBasedFrameDecoder(8192,Delimiters.lineDelimiter()));
		// Outbound handlers are skipped by inbound events, so placing the encoder here leaves
		// framer-then-decoder order intact.
		channel.pipeline().addLast("encoder", new CharsetStringEncoder());
		channel.pipeline().addLast("decoder", new StringDecoder());
		// A new handler per channel means each connection draws its own session id from
		// BaseClient.nextSequence.
		channel.pipeline().addLast("handler", new ClientInboundHandler(client));
	}

}
