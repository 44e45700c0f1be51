/*
 * Builds a Connector from configuration. A static table maps "<socketImpl>.server" and
 * "<socketImpl>.client" to a ConnectorFactory. createFromFile and createFromStream load a Config,
 * pick the table entry from its socketImpl and isServer keys, and delegate to that factory.
 * createDefault skips configuration and builds a fixed local client.
 */
package com.brarizo;

import com.brarizo.netty.BaseClient;
import com.brarizo.netty.ClientSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class SocketFactory {
	/**
	 * Both keys share one NettyConnectorFactory instance.
	 */
	private static Hashtable factories = new Hashtable();
	
	public static String clientImpl = "netty.client";
	public static String serverImpl  = "netty.server";
	static{
		ConnectorFactory d= new NettyConnectorFactory(BaseClient.class.getName());
		factories.put(clientImpl,d);
		factories.put(serverImpl,d);
	}
	
	public static Connector createFromFile(String fcfg,EventListener2 listener){
		Connector c=null;
		Config cfg = new Config(fcfg);
		String scheme = cfg.getProperty("socketImpl");
		Boolean isServer = cfg.getProperty("isServer").equals("1");
		System.out.println(scheme+" is server "+isServer);
		// Example: socketImpl=netty with isServer=1 looks up "netty.server". An unknown or missing
		// socketImpl finds nothing, and _d.create then throws NullPointerException.
		ConnectorFactory _d = (ConnectorFactory) factories.get(scheme+"."+(isServer?"server":"client"));
		c =_d.create(cfg, listener);
		return c;
	}
	
	public static Connector createFromStream(InputStream stream,EventListener2 listener) throws IOException{
		Connector c=null;
		Config cfg = new Config();
		// A parse failure here surfaces as an IOException carrying only the message.
		cfg.load(stream);
		String scheme = cfg.getProperty("socketImpl");
		Boolean isServer = cfg.getProperty("isServer").equals("1");
		System.out.println(scheme+" is server "+isServer);
		ConnectorFactory _d = (ConnectorFactory) factories.get(scheme+"."+(isServer?"server":"client"));
		c =_d.create(cfg, listener);
		return c;
	}

	public static Connector createDefault(EventListener2 listener){
		Connector socket =null;
		Integer processCount = Runtime.getRuntime().availableProcessors();
		int max_poul_per_thread = 3;
		if(max_poul_per_thread<=0)max_poul_per_thread=2;
		Boolean isOrdered = true;
		int max_pool_thread = processCount*max_poul_per_thread;
		System.out.println("max_pool_thread:"+max_poul_per_thread+"_"+processCount+"_"+max_pool_thread);
		int maxChannelMemory = 0;
		int maxTotalMemoryQueue = 0;
		int keepAliveTimeThread = 50;
		int waitingStateClient = 10*1000;
		System.out.println("waitingStateClient "+waitingStateClient);
		int maximumBuffer = 5*1024*1024;
		int totalOutgoing = 5*1024*1024;
		int totalIncoming = totalOutgoing*10;
		Boolean isSsl = false;
		Boolean isCompressed = false;
		String hostIP = "127.0.0.1";
		Integer port = 5555;
		String channelName = "";
		int readTimeOut = -1;
		System.out.println("channelname "+channelName);
		socket = new ClientSocket(listener, port, hostIP,false, isSsl, isCompressed, channelName, max_poul_per_thread, readTimeOut, "");
		return socket;
	}
	
	/**
	 * Reads client.conf from the working directory and prints received bytes through
	 * DefaultEventListener.
	 */
	public static void main(String[] args){
		try {
			Connector c = createFromFile("client.conf",new DefaultEventListener());
			c.isRunning();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
