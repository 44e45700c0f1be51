/*
 * Builds a line-based client pipeline for each channel, decodes each line to a String, and logs
 * the resulting pipeline at info level.
 */
package com.brarizo.netty;

import com.brarizo.codec.CharsetStringEncoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.Delimiters;
import io.netty.handler.codec.string.StringDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingLineInitializer extends ChannelInitializer {
	
	private BaseClient client;
	private Logger log = (Logger) LoggerFactory.getLogger(this.getClass());
	private String name;

	public LoggingLineInitializer(BaseClient client, String name) {
		this.client = client;
		this.name = name;		
	}

	protected void initPipeline(SocketChannel ch) {
		
		// Allows lines up to 20480 bytes and strips the delimiter; longer lines fail with
		// TooLongFrameException.
		ch.pipeline().addLast("DelimDecoder", new DelimiterBasedFrameDecoder(20480,Delimiters.lineDelimiter()));				
		// Uses the JVM's default charset, so ClientInboundHandler receives String messages and
		// passes them to onMessage.
		ch.pipeline().addLast("StringDecoder", new StringDecoder());					
		ch.pipeline().addLast("StringEncoder", new CharsetStringEncoder());	
		ch.pipeline().addLast("services",new ClientInboundHandler(client));
		log.info("pipeline iqplus" + ch.pipeline());		
	}

	@Override
	protected void initChannel(Channel ch) {		
		initPipeline((SocketChannel) ch);
	}
}
