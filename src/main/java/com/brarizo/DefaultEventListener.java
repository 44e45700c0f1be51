/*
 * Prints each received byte payload, for example bytes 1,2,3 as [1, 2, 3], and ignores every other
 * event; SocketFactory.main uses it.
 */
package com.brarizo;

import io.netty.handler.timeout.IdleStateEvent;

class DefaultEventListener implements EventListener2{
	@Override
	public void onData(Session c,byte[] msg){
		System.out.println(java.util.Arrays.toString(msg));
	}
	@Override
	public void onConnect(Session c) {
	}
	@Override
	public void onDisconnect(Session c) {
	}
	@Override
	public void onMessage(Session c, Object msg) {
		
	}
	@Override
	public void onError(Throwable t) {
		
	}
	@Override
	public void onIdle(IdleStateEvent st, Session c) {
		
	}
	
}
