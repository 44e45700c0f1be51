/*
 * Callbacks a Connector delivers for each Session: raw bytes, messages, connect, disconnect,
 * errors and Netty idle events.
 */
package com.brarizo;

import io.netty.handler.timeout.IdleStateEvent;

public interface EventListener2 {
	void onData(Session c, byte[] msg);
	void onMessage(Session ic,Object msg);
	void onConnect(Session c);
	void onDisconnect(Session c);
	void onError(Throwable cause);
	void onIdle(IdleStateEvent st,Session c);
}
