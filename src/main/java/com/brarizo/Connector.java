/*
 * Contract for an endpoint built by a ConnectorFactory: connect, send or write messages, report
 * host, port and state, and shut down.
 */
package com.brarizo;

public interface Connector {
	void sendTo(Session session,Object msg);
	void send(Object msg);
	int write(Object msg);
	boolean isRunning();
	boolean connect(String host,int port);
	void setSession(Session session);
	void shutdown();
	boolean isClosed();
	String getHost();
	int getPort();
}
