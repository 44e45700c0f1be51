/*
 * Callbacks SslConnection invokes on state changes, read timeouts and each received frame body.
 */
package com.brarizo.net;

public interface ConnectionListener {
	void onTimeout();
	void onDisconnected();
	void onConnected();
	void onClosed();
	void onData(byte[] data);
}
