/*
 * Channel initializer for the framed protocol: an optional TLS handler, an optional read timeout,
 * then the frame decoder, frame encoder and the inbound handler tied to a BaseClient, in that
 * order.
 */
package com.brarizo.netty;

import com.brarizo.codec.FrameDecoder;
import com.brarizo.codec.FrameEncoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.timeout.ReadTimeoutHandler;

import java.util.concurrent.TimeUnit;

public class SslReadTimeoutInitializer extends ChannelInitializer {

    private BaseClient socket;
    private Integer readTimeoutSeconds = -1;
    private boolean sslEnabled = false;
    private SslContext sslContext;

    public SslReadTimeoutInitializer(BaseClient socket) {
        this.socket = socket;
    }

    public SslReadTimeoutInitializer(BaseClient socket, int readTimeout) {
        this.socket = socket;
        this.readTimeoutSeconds = readTimeout;
    }

    /**
     * TLS is turned on only when a non-null context is passed; a null context gives the same
     * pipeline as the two-argument constructor.
     */
    public SslReadTimeoutInitializer(BaseClient socket, int readTimeout, SslContext sslContext) {
        this.sslEnabled = sslEnabled;
        this.socket = socket;
        this.readTimeoutSeconds = readTimeout;
        if (sslContext != null) {
            this.sslContext = sslContext;
            sslEnabled = true;
        }
    }

    protected void initChannel(Channel channel) {
        if (sslEnabled) {
            // TLS sits first so every later handler sees plaintext; newHandler builds a fresh
            // engine for each channel.
            channel.pipeline().addLast("ssl", sslContext.newHandler(channel.alloc()));
        }

        if (readTimeoutSeconds != -1) {
            // With no read within readTimeoutSeconds the handler raises ReadTimeoutException and
            // closes the channel; -1 leaves it out.
            channel.pipeline().addLast("readTimeOut", new ReadTimeoutHandler(readTimeoutSeconds, TimeUnit.SECONDS));
        }

        channel.pipeline().addLast("protocolDecoder", new FrameDecoder());
        channel.pipeline().addLast("protocolEncoder", new FrameEncoder());
        channel.pipeline().addLast("services", new ClientInboundHandler(socket));
    }

}
