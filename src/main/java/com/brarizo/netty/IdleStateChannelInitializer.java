/*
 * Channel initializer that installs an optional IdleStateHandler ahead of the frame decoder, the
 * frame encoder and the inbound handler bound to a BaseClient.
 */
package com.brarizo.netty;

import com.brarizo.codec.FrameDecoder;
import com.brarizo.codec.FrameEncoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.handler.timeout.IdleStateHandler;

public class IdleStateChannelInitializer extends ChannelInitializer {

    private BaseClient socket;
    private Integer readerIdleTime = -1;
    private Integer writerIdleTime = -1;

    public IdleStateChannelInitializer(BaseClient socket) {
        this.socket = socket;
    }

    public IdleStateChannelInitializer(BaseClient socket, int readTimeout, int writeTimeOut) {
        this.socket = socket;
        this.readerIdleTime = readTimeout;
        this.writerIdleTime = writeTimeOut;
    }

    protected void initChannel(Channel channel) {
        // -1, kept only by the one-argument constructor, skips idle detection; any other value,
        // even 0, adds the handler, where a non-positive time turns that kind of idle check off.
        // Times are in seconds.
        if (readerIdleTime != -1) {
            channel.pipeline().addLast("iddleStateHandler", new IdleStateHandler(readerIdleTime, writerIdleTime, 0));
        }
        channel.pipeline().addLast("protocolDecoder", new FrameDecoder());
        channel.pipeline().addLast("protocolEncoder", new FrameEncoder());
        channel.pipeline().addLast("services", new ClientInboundHandler(socket));
    }
}
