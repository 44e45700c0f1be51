/*
 * Abstract base for the Netty clients. It stores the connection settings and the event listener,
 * calls the subclass's init() to build the connection, and registers a JVM shutdown hook. The
 * three constructors differ in which settings they keep and which hook they register, and only the
 * first one's ShutdownTask shuts the event loop groups down. The inbound handlers reach the
 * listener through getCallbacks(), and nextSequence() gives each handler a process-wide number
 * that it uses as its session id.
 */
package com.brarizo.netty;

import com.brarizo.Connector;
import com.brarizo.EventListener2;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;

public abstract class BaseClient implements Connector {
	
	protected EventListener2 callbacks;
	protected AbstractBootstrap bootstrap;
	protected int readTimeout;	
	private boolean reconnect = false;	
	private boolean secure = false;	
	protected String prefix = "";
	protected int port;
	protected String host;
	protected boolean useSsl = false;
	
	EventLoopGroup bossGroup;
	EventLoopGroup workerGroup;
	Integer idleSeconds = null;	
	Integer retryCount = -1;

	protected String clientId;
	protected String keyStoreFilePath;
	protected String privateKeyPath;
	protected Integer workerThread;
	
	/**
	 * Shared by every client in the JVM, and read and changed only inside the synchronized
	 * nextSequence().
	 */
	private static Integer sequence = 0;
	
	protected volatile int state = 0;
	public BaseClient(EventListener2 callbacks,int port, String host, boolean useSsl, boolean reconnect, boolean secure, Integer idleSeconds, Integer retryCount, String clientId ) {
		this.reconnect = reconnect;		
		this.callbacks = callbacks;
		this.port = port;
		this.host = host;
		this.useSsl = useSsl;
		this.secure = secure;
		this.idleSeconds = idleSeconds;
		this.retryCount = retryCount;		
		this.clientId = clientId;		
		// init() runs inside this constructor, before any subclass field initializers or
		// constructor body, so an override can't rely on subclass fields being set.
		init();
		Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownTask(this)));
	}
	
	public BaseClient(EventListener2 callbacks,int port, String host, boolean useSsl, boolean reconnect, boolean secure,String prefix,   Integer workerThread, Integer readTimeout, String clientId ) {
		this.callbacks = callbacks;
		this.reconnect = reconnect;
		this.port = port;
		this.host = host;
		this.useSsl = useSsl;		
		this.prefix = prefix;
		this.workerGroup = workerGroup;
		this.readTimeout = readTimeout;
		this.workerThread = workerThread;
		this.clientId = clientId;					
		init();
		Runtime.getRuntime().addShutdownHook(new Thread(new PlaceholderTask(this)));
	}
	

	/**
	 * Also keeps the key store path and its password. Its shutdown hook does nothing.
	 */
	public BaseClient(EventListener2 callbacks,int port, String host, boolean useSsl, boolean reconnect, boolean secure,String prefix,   Integer workerThread, Integer readTimeout, String clientId , String keyStoreFilePath, String privateKeyPath) {
		this.callbacks = callbacks;
		this.reconnect = reconnect;
		this.port = port;
		this.host = host;
		this.useSsl = useSsl;
		this.keyStoreFilePath = keyStoreFilePath;
		this.privateKeyPath = privateKeyPath;		
		this.prefix = prefix;
		this.workerGroup = workerGroup;
		this.readTimeout = readTimeout;
		this.workerThread = workerThread;
		this.clientId = clientId;					
		init();
		Runtime.getRuntime().addShutdownHook(new Thread(new NoopTask(this)));
	}
	protected abstract void init();
	
	public boolean isSecure() {
		return secure;
	}
	
		
	public boolean matches(Object value) {
		return false;
	}

	/**
	 * Notifies the listener if there is one, then prints the stack trace of the direct cause, or
	 * of cause itself when it has none.
	 */
	public void handleError(ChannelHandlerContext ctx, Throwable cause) {
		if(callbacks != null) {
			callbacks.onError(cause);
		}	
		(cause.getCause() != null ? cause.getCause() : cause).printStackTrace();
	}
	
	public boolean isReconnect() {
		return reconnect;
	}
	
	/**
	 * Puts each element on its own line prefixed by ---->, so two errors a and b give four lines:
	 * "[Start:Error : ", "---->a", "---->b", "End:Error]". An empty array gives only the first and
	 * last line.
	 */
	public static String formatErrors(Object[] errors) {
		StringBuffer buf = new StringBuffer("");		
		buf.append("[Start:Error : ").append("\n");
		for(int i = 0 ; i < errors.length; i++) {
			buf.append("---->").append(errors[i].toString()).append("\n");
		}
		buf.append("End:Error]");		
		return buf.toString();
		
	}

	/**
	 * Increments first and returns the new value, so the first call in a JVM returns 1 and the
	 * next returns 2. Because it is static synchronized, no two callers get the same number.
	 */
	public static synchronized Integer nextSequence() {
		Integer curr = sequence;
		sequence++;
		return sequence;
		
	}
	public EventListener2 getCallbacks() {
		return callbacks;
	}

	
}
