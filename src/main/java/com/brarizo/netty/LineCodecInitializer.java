/*
 * Builds a line-based client pipeline for each new channel. Frames are cut at line ends, decoded
 * and encoded by MessageDecoder and MessageEncoder, and passed to a fresh ClientInboundHandler.
 */
package com.brarizo.netty;

import com.brarizo.codec.MessageDecoder;
import com.brarizo.codec.MessageEncoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.Delimiters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LineCodecInitializer extends ChannelInitializer {
	
	private BaseClient client;
	private Logger log = (Logger) LoggerFactory.getLogger(this.getClass());
	private String name;

	public LineCodecInitializer(BaseClient client, String name) {
		this.client = client;
		this.name = name;		
	}

	protected void initPipeline(SocketChannel ch) {
				
		// Splits on \n or \r\n and strips the delimiter; a line longer than 8192 bytes fails with
		// TooLongFrameException.
		ch.pipeline().addLast( new DelimiterBasedFrameDecoder(8192,Delimiters.lineDelimiter()));				
		ch.pipeline().addLast("StringDecoder",  new MessageDecoder());					
		ch.pipeline().addLast("StringEncoder", new MessageEncoder());	
		ch.pipeline().addLast("services",new ClientInboundHandler(client));
	}

	@Override
	protected void initChannel(Channel ch) {		
		initPipeline((SocketChannel) ch);
	}
}
