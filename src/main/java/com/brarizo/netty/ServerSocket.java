/*
 * Netty TCP server that tracks one Session per accepted channel and relays their traffic to
 * EventListener2 callbacks. init builds a ServerBootstrap with boss and worker event loop groups
 * and picks a child pipeline initializer from the prefix; connect binds the port and keeps the
 * listening channel. onActive stores a ChannelSession under its Channel in sessions, channelRead
 * and onInactive look it up there, and broadcast or write send to every stored session. send
 * throws, since a server addresses sessions, and shutdown stops both event loop groups.
 */
package com.brarizo.netty;

import com.brarizo.EventListener2;
import com.brarizo.Session;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.epoll.Epoll;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollServerSocketChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.net.ssl.KeyManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerSocket extends BaseClient {

    private int mode;
    private Logger logger = LoggerFactory.getLogger(getClass());
    private Channel serverChannel;

    private final int receiveBufferSize = 32 * 1024;
    private final int sendBufferSize = 32 * 1024;

    /**
     * Open sessions keyed by their Channel; Hashtable synchronizes each call, as event loop
     * threads add and remove entries while other threads broadcast.
     */
    protected Hashtable sessions;

    public ServerSocket(EventListener2 callbacks, Integer port, String host, Boolean backup, boolean reconnect, boolean isUseSsl, int mode, String prefix, Integer workerThread, Integer readTimeout, String clientId) {
        super(callbacks, port, host, backup, reconnect, isUseSsl, prefix, workerThread, readTimeout, clientId);
        this.sessions = new Hashtable();
        this.mode = mode;
        this.prefix = prefix;
    }

    public ServerSocket(EventListener2 callbacks, Integer port, String host, Boolean backup, boolean reconnect, boolean isUseSsl, int mode, String prefix, Integer workerThread, Integer readTimeout, String clientId, String keyStoreFilePath, String privateKeyPath) {
        super(callbacks, port, host, backup, reconnect, isUseSsl, prefix, workerThread, readTimeout, clientId, keyStoreFilePath, privateKeyPath);

        this.sessions = new Hashtable();
        this.mode = mode;
        this.prefix = prefix;
    }

    private ServerBootstrap getServerBootstrap() {
        return (ServerBootstrap) bootstrap;
    }

    @Override
    protected void init() {
        try {
            final int workThread = Runtime.getRuntime().availableProcessors() * 3;
            // Unlike the client, the epoll choice reads clientId, not prefix. Either way the boss
            // group has two threads and the worker group workerThread threads, and accepted
            // sockets get keep-alive and address reuse.
            if (clientId.startsWith("epoll") && Epoll.isAvailable()) {
                System.out.println("---- epoll server supported ---");
                bossGroup = new NioEventLoopGroup(2);
                workerGroup = new EpollEventLoopGroup(workerThread);
                bootstrap = new ServerBootstrap().option(ChannelOption.TCP_NODELAY, true).childOption(ChannelOption.SO_KEEPALIVE, true).childOption(ChannelOption.SO_REUSEADDR, true).handler(new LoggingHandler(LogLevel.INFO)).channel(EpollServerSocketChannel.class).group(bossGroup, workerGroup);
            } else {
                System.out.println("---- epoll server not supported ---bossworker=2");
                bossGroup = new NioEventLoopGroup(2);
                workerGroup = new NioEventLoopGroup(workerThread);
                bootstrap = new ServerBootstrap().option(ChannelOption.TCP_NODELAY, true).option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT).childOption(ChannelOption.SO_KEEPALIVE, true).childOption(ChannelOption.SO_REUSEADDR, true).handler(new LoggingHandler(LogLevel.INFO)).channel(NioServerSocketChannel.class).group(bossGroup, workerGroup);
            }

            System.out.println((prefix.equals("datafeed")) + ":" + prefix);
            if (prefix.isEmpty()) {
                System.out.println("-- using Acme Protocol --" + isReconnect());
                // isReconnect() decides TLS here: a JKS keystore at keyStoreFilePath is opened
                // with the privateKeyPath string as both store and key password, and its key
                // managers back the server context.
                if (isReconnect()) {
                    KeyStore keyStore = KeyStore.getInstance("JKS");
                    keyStore.load(new FileInputStream(keyStoreFilePath), privateKeyPath.toCharArray());
                    KeyManagerFactory keyManagerFactory =KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    keyManagerFactory.init(keyStore, privateKeyPath.toCharArray());

                    File cert = new File("/Users/developer/PROJECT/workspace-feed/demo.feed/socket.protocol/ssl/tradeserver.example.cert");
                    File key = new File("/Users/developer/PROJECT/workspace-feed/demo.feed/socket.protocol/ssl/tradeserver.example.key");
                    
                    // The OpenSSL provider needs netty's native tcnative library; without it build
                    // throws, which leaves init through the catch below.
                    final SslContext sslContext = SslContextBuilder.forServer(keyManagerFactory).sslProvider(SslProvider.OPENSSL).build();
                    ((ServerBootstrap) bootstrap).childHandler(new SslReadTimeoutInitializer(this, readTimeout, sslContext));
                } else {
                    ((ServerBootstrap) bootstrap).childHandler(new SslReadTimeoutInitializer(this, readTimeout));
                }
                System.out.println("using ssl " + isReconnect());
            } else if (prefix.contains("datafeed")) {
                ((ServerBootstrap) bootstrap).childHandler(new LineCodecInitializer(this, prefix));
            } else if (prefix.contains("iqplus")) {
                ((ServerBootstrap) bootstrap).childHandler(new LoggingLineInitializer(this, prefix));
            } else if (prefix.equals("trading")) {
                ((ServerBootstrap) bootstrap).childHandler(new IdleStateChannelInitializer(this, 0, readTimeout));
            }
        } catch (Throwable t) {
            // Any failure, checked ones from keystore loading included, is rethrown as is through
            // sneakyThrow, so init need not declare them.
            throw sneakyThrow(t);
        }
    }

    public int broadcast(Object obj) {

        // The result is the number of sessions, not of successful sends; with no sessions it is 0.
        // The sessions are copied in one locked step, so a client that connects or disconnects on
        // an event loop thread meanwhile does not break the loop.
        for (Iterator iterator = new ArrayList(sessions.values()).iterator(); iterator.hasNext();) {
            Session session = (Session) iterator.next();
            session.sendMessage(obj);
        }
        return sessions.size();
    }

    @Override
    public boolean matches(Object o) {
        return false;
    }

    protected void channelRead(ChannelHandlerContext ctx, Object msg) {

        // Looks up the session by channel, so a channel with no entry passes null to the listener;
        // dispatch then follows the same byte[], String and Object split as the client.
        Session session = (Session) sessions.get(ctx.channel());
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

    public void onActive(ChannelHandlerContext ctx) {
        // Each accepted connection takes the next counter value as its name, such as 1 then 2, and
        // is stored before onConnect, so broadcasts made by the listener already include it.
        state += 1;

        Channel channel = ctx.channel();
        ChannelSession session = new ChannelSession("" + state, channel);
        sessions.put(channel, session);
        callbacks.onConnect(session);

    }

    public void onInactive(ChannelHandlerContext ctx) {
        Session session = (Session) sessions.get(ctx.channel());
        // The listener is told before the entry is removed, so it still gets the session; it is
        // then dropped so later broadcasts skip it.
        callbacks.onDisconnect(session);
        sessions.remove(ctx.channel());
    }

    @Override
    public void handleError(ChannelHandlerContext ctx, Throwable cause) {
        super.handleError(ctx, cause);
    }

    @Override
    public void sendTo(Session session, Object obj) {
        // Writes to the given session directly, whether or not it is in sessions.
        session.sendMessage(obj);
    }

    /**
     * Use Method send for Client
     *
     * @param obj
     */
    @Override
    public void send(Object obj) {
        throw new UnsupportedOperationException("this method in use for client socket, this interface is server socket");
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
        // Writing on a server means sending to every open session; the return is broadcast's
        // session count.
        return broadcast(obj);
    }

    /**
     *
     * use method Set Session for close client session
     *
     * @param session
     */
    @Override
    public void setSession(Session session) {
        sessions.remove(session.getChannelName());
        session.close();
    }

    @Override
    public void shutdown() {
        try {
            // Boss group first, then worker group, each in its own try so a failure stopping one
            // does not keep the other running; awaitUninterruptibly blocks until each has
            // terminated.
            bossGroup.shutdownGracefully().awaitUninterruptibly();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            workerGroup.shutdownGracefully().awaitUninterruptibly();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isRunning() {
        // Binds the port only while the server is not listening; the host is ignored.
        return !isClosed() || connect("", port);
    }

    @Override
    public boolean isClosed() {
        // Before any bind this reads true; afterwards it reports whether the listening channel is
        // no longer active.
        if (this.serverChannel == null) {
            return true;
        }
        return !this.serverChannel.isActive();
    }

    @Override
    public boolean connect(String host, int port) {
        this.port = port;

        // The host argument is ignored: the server binds every local interface on the port, blocks
        // until bound, and keeps the channel for isClosed; a bind failure such as a port in use is
        // rethrown by syncUninterruptibly.
        ChannelFuture channelFuture = ((ServerBootstrap) bootstrap).bind(new InetSocketAddress(new Integer(this.port))).syncUninterruptibly();
        serverChannel = channelFuture.channel();
        return serverChannel.isActive();
    }

    @Override
    public String getHost() {
        return this.host;
    }

    @Override
    public int getPort() {
        return port;
    }

    /**
     * Relies on erasure: the cast to T is unchecked, so the original Throwable is thrown unchanged
     * while the compiler treats it as unchecked; the RuntimeException return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable x) throws T {
        throw (T) x;
    }
}
