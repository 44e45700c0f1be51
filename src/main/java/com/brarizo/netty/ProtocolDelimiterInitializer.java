/*
 * Builds a client pipeline for each channel from FrameDecoder, a splitter on a one-byte delimiter,
 * FrameEncoder and a fresh ClientInboundHandler.
 */
package com.brarizo.netty;

import com.brarizo.codec.FrameDecoder;
import com.brarizo.codec.FrameEncoder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolDelimiterInitializer extends ChannelInitializer {
	
	private BaseClient client;
	private Logger log = (Logger) LoggerFactory.getLogger(this.getClass());
	private String name;

	public ProtocolDelimiterInitializer(BaseClient client, String name) {
		this.client = client;
		this.name = name;		
	}

	protected void initPipeline(SocketChannel ch) {
		
		// Copied for each channel, so each pipeline has its own delimiter buffer holding the
		// single byte -1.
		ByteBuf delim = Unpooled.copiedBuffer(new byte[]{-1});
		ch.pipeline().addLast("protocolDecoder", new FrameDecoder());
		// Inbound data passes through FrameDecoder first and then this splitter, which cuts at
		// each -1 byte and strips it. Integer.MAX_VALUE leaves the frame length practically
		// unbounded.
		ch.pipeline().addLast("delimeterDecoder",  new DelimiterBasedFrameDecoder(Integer.MAX_VALUE,delim));				
		ch.pipeline().addLast("protocolEncoder",new FrameEncoder());	
		
		ch.pipeline().addLast("services",new ClientInboundHandler(client));
		
	}
	
	@Override
	protected void initChannel(Channel ch) {		
		initPipeline((SocketChannel) ch);
	}
}
