/*
 * Netty TCP client that keeps one Session and turns channel events into EventListener2 callbacks.
 * init builds the Bootstrap, choosing an epoll or NIO event loop and a pipeline initializer from
 * the prefix, and connect uses that bootstrap to open a connection, blocking until it settles.
 * onActive creates the session from the channel, channelRead forwards decoded data with it, and
 * onInactive reports the disconnect. send writes through the current session, while the
 * server-only operations throw UnsupportedOperationException.
 */
package com.brarizo.netty;

import com.brarizo.EventListener2;
import com.brarizo.Session;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.epoll.Epoll;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollSocketChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLException;

public class ClientSocket extends BaseClient {

    private final int receiveBufferSize = 32 * 1024;
    private final int sendBufferSize = 32 * 1024;

    private int readTimeout2 = -1;
    /**
     * The client's single session: null until onActive runs, replaced on each activation, and used
     * by send, isClosed, shutdown and every callback.
     */
    private Session session;

    public ClientSocket(EventListener2 callbacks, Integer port, String host, Boolean backup, boolean reconnect, boolean isUseSsl, String prefix, Integer workerThread, Integer readTimeout, String clientId) {
        super(callbacks, port, host, backup, reconnect, isUseSsl, prefix, workerThread, readTimeout, clientId);
        this.prefix = prefix;
        this.readTimeout2 = readTimeout;
    }

    private Bootstrap getBootstrap() {
        return (Bootstrap) bootstrap;
    }

    @Override
    protected void init() {

        // Epoll is used only when the prefix starts with epoll and the native transport loads;
        // otherwise NIO with workerThread threads. Both set a pooled allocator and a 10000 ms
        // connect timeout.
        if (prefix.startsWith("epoll") && Epoll.isAvailable()) {
            System.out.println("----- epoll supported ----");
            bossGroup = new EpollEventLoopGroup();
            bootstrap = new Bootstrap().option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT).option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000).channel(EpollSocketChannel.class).group(bossGroup);
        } else {
            System.out.println("----- epoll not supported ----"+workerThread);            
            bossGroup = new NioEventLoopGroup(workerThread);
            bootstrap = new Bootstrap().option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT).option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000).group(bossGroup).channel(NioSocketChannel.class);
        }
        System.out.println("channel name:" + prefix.equals("datafeed") + ":" + prefix + ":" + isReconnect());

        // An empty prefix selects the framed protocol; isReconnect() decides between a TLSv1.2
        // client context passed to ProtocolInitializer and the plain read-timeout pipeline.
        if (prefix.isEmpty()) {
            if (isReconnect()) {
                final SslContext sslContextClient;
                try {
                    sslContextClient = SslContextBuilder.forClient().protocols("TLSv1.2").build();
                } catch (SSLException e) {
                    // A failure building the context is rethrown unchecked, so init fails rather
                    // than leaving the bootstrap without a handler.
                    throw new IllegalStateException(e);
                }
                this.bootstrap.handler(new ProtocolInitializer(this, readTimeout, sslContextClient));
            } else {
                this.bootstrap.handler(new SslReadTimeoutInitializer(this, readTimeout));
            }
            System.out.println("using Acme Protocol, isusing ssl " + isReconnect());
        } else if (prefix.contains("datafeed")) {
            this.bootstrap.handler(new LineCodecInitializer(this, prefix));
        } else if (prefix.contains("iqplus")) {
            this.bootstrap.handler(new LoggingLineInitializer(this, prefix));
        } else if (prefix.contains("eltrader")) {
            this.bootstrap.handler(new ProtocolDelimiterInitializer(this, prefix));
        } else if (prefix.equals("trading")) {
            // Reader idle time is readTimeout and writer idle is 0 (off).
            this.bootstrap.handler(new IdleStateChannelInitializer(this, readTimeout, 0));
        } else if (prefix.contains("jonecstartup")) {
            this.bootstrap.handler(new LineFrameInitializer(this, readTimeout));
        }
    }

    @Override
    public void sendTo(Session session, Object obj) {
        // Addressing a chosen session is a server operation; a client has only its own.
        throw new UnsupportedOperationException("this method in use for server socket, this interface is client socket");
    }

    @Override
    public void send(Object obj) {
        // Before the first activation there is no session, and the message is dropped silently.
        if (session != null) {
            session.sendMessage(obj);
        }
    }

    /**
     *
     * Use Method write for Server
     *
     * @param obj
     * @return
     */
    @Override
    public int write(Object obj) {
        throw new UnsupportedOperationException("this method in use for server socket, this interface is client socket");
    }

    /**
     *
     * Use method Set Session for close client session
     *
     * @param session
     */
    @Override
    public void setSession(Session session) {
        throw new UnsupportedOperationException("this method in use for server socket, this interface is client socket");
    }

    @Override
    public void shutdown() {
        session.close();
    }

    @Override
    public boolean isRunning() {
        // Reports liveness by connecting to the stored host and port and returning whether that
        // channel came up active.
        return connect(host, port);
    }

    @Override
    public boolean isClosed() {
        // Returns the session's isConnected() result; with no session yet it reads false.
        if (session == null) {
            return false;
        }
        return this.session.isConnected();
    }

    @Override
    public boolean connect(String host, int port) {
        this.host = host;
        this.port = port;

        // syncUninterruptibly blocks the caller until the attempt ends, at most the 10000 ms
        // connect timeout, and rethrows the failure cause, so a refused connection surfaces as an
        // exception rather than false.
        ChannelFuture channelFuture = getBootstrap().connect(new InetSocketAddress(this.host, this.port)).syncUninterruptibly();
        return channelFuture.channel().isActive();
    }

    @Override
    public void handleError(ChannelHandlerContext ctx, Throwable cause) {
        // Prints the wrapped cause when there is one, such as the exception under a decoder
        // failure, then hands the original to BaseClient.
        Throwable printed = cause.getCause() != null ? cause.getCause() : cause;
        printed.printStackTrace();
        super.handleError(ctx, cause);
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getPort() {
        return port;
    }

    public void onActive(ChannelHandlerContext ctx) {
        // The counter is bumped first, so each activation gets a fresh name: with state at 0, the
        // first becomes socket-client-1.
        state += 1;
        this.session = new ChannelSession("socket-client-" + state, ctx.channel());
        callbacks.onConnect(session);
    }

    public Session getSession() {
        return this.session;
    }

    /**
     * Client-side setter for the session, since setSession is kept for the server.
     */
    public void setSession2(Session session) {
        this.session = session;
    }

    public void onInactive(ChannelHandlerContext ctx) {
        System.out.println("channelInactive ----------");
        // The session is not cleared here, so send and isClosed still see it after the disconnect.
        callbacks.onDisconnect(session);
    }

    protected void channelRead(ChannelHandlerContext ctx, Object msg) {
        // byte[] goes to onData, String to onMessage(String), and any other decoded object to the
        // Object overload of onMessage, each with the current session.
        if (msg instanceof byte[]) {
            byte[] data = (byte[]) msg;
            callbacks.onData(session, data);
        } else if (msg instanceof String) {
            String data = (String) msg;
            callbacks.onMessage(session, data);
        } else {
            callbacks.onMessage(session, msg);
        }
    }
}
