/*
 * Turns a Config into a Netty-based Connector. isServer=1 gives a ServerSocket, and any other
 * value gives a ClientSocket. Each is handed the listener and the address, SSL, compression,
 * channel name, thread-count and timeout settings read from the config. The thread count is the
 * available processors times loadEachThread, unless corethreadmax replaces it.
 */
package com.brarizo;

import com.brarizo.netty.ClientSocket;
import com.brarizo.netty.ServerSocket;

class NettyConnectorFactory extends ConnectorFactory{
	NettyConnectorFactory(String name){
		super(name);
	}
	@Override
	public Connector create(Config config, EventListener2 ch) {
		
		Connector socket =null;
		// isServer, isUsingSSL, isCompressed and port have no default: getProperty returns null
		// when one is missing, and the call that follows throws.
		Boolean isServer = config.getProperty("isServer").equals("1");
		String schemeName = isServer?ServerSocket.class.getName():ClientSocket.class.getName();
		Integer processCount = Runtime.getRuntime().availableProcessors();
		int max_poul_per_thread = Integer.parseInt(config.getProperty("loadEachThread", "2"));
		// A zero or negative loadEachThread falls back to 2.
		if(max_poul_per_thread<=0)max_poul_per_thread=2;
		Boolean isOrdered = "1".equals(config.getProperty("ordered"));
		// Example: 8 processors with loadEachThread=3 give 24 threads.
		int max_pool_thread = processCount*max_poul_per_thread;
		if(config.containsKey("corethreadmax"))max_pool_thread = Integer.parseInt(config.getProperty("corethreadmax"));
		System.out.println("max_pool_thread:"+max_poul_per_thread+"_"+processCount+"_"+max_pool_thread);
		int maxChannelMemory = Integer.parseInt(config.getProperty("maxChannelMemory", "0"));
		int maxTotalMemoryQueue = Integer.parseInt(config.getProperty("maxTotalMemoryQueue", "0"));
		int keepAliveTimeThread = Integer.parseInt(config.getProperty("keepAliveTimeThread", "50"));
		
		int waitingStateClient = Integer.parseInt(config.getProperty("waitingStateClient", "-1"));
		
		Integer minimumBuffer = config.containsKey("minimumBuffer") ? Integer.valueOf(config.getProperty("minimumBuffer")) : null;
		Integer initialBuffer = config.containsKey("initialBuffer") ? Integer.valueOf(config.getProperty("initialBuffer")) : null;
		Integer maximumBuffer = config.containsKey("maximumBuffer") ? Integer.valueOf(config.getProperty("maximumBuffer")) : null;
		Boolean isSsl = config.getProperty("isUsingSSL").equals("1");
		Boolean isCompressed = config.getProperty("isCompressed").equals("1");
		String hostIP = config.getProperty("ipaddress");
		// Config does not trim values, so "port = 5555" stores " 5555" and parseInt throws
		// NumberFormatException.
		Integer port =   Integer.parseInt(config.getProperty("port"));
		String channelName = config.getProperty("channelname", "");
		String nettyType = config.getProperty("nettyconnection", "");
		
		String keyStoreFile = config.getProperty("keystorefile", "");
		String keyStorePassword = config.getProperty("keystorepassword", "");
		int readTimeOut = Integer.parseInt(config.getProperty("readTimeOut", "-1"));
		System.out.println("channelname "+channelName+" readTimeout "+readTimeOut+" isserver "+isServer+" isusing ssl"+isSsl+" corethreadmax= "+max_pool_thread);
		if(isServer){
			// Only the SSL server receives the keystore file and password; the client constructor
			// takes neither these nor waitingStateClient.
			if(isSsl){
				socket = new ServerSocket(ch, port, hostIP,isServer, isSsl,isCompressed, waitingStateClient,channelName, max_pool_thread,readTimeOut, nettyType,keyStoreFile,keyStorePassword);
			}else{
				socket = new ServerSocket(ch, port, hostIP,isServer, isSsl,isCompressed, waitingStateClient,channelName, max_pool_thread,readTimeOut, nettyType);
			}
		}else {
			socket = new ClientSocket(ch, port, hostIP,isServer, isSsl, isCompressed, channelName, max_pool_thread, readTimeOut, nettyType);
		}
		return socket;
	}

	

}
