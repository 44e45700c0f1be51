/*
 * Registered on the SSL socket by SslConnection.connect; handshakeCompleted is empty, so a
 * finished handshake triggers nothing.
 */
package com.brarizo.net;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

class HandshakeListener implements HandshakeCompletedListener{
	final SslConnection connection;
	HandshakeListener(SslConnection connection){
		this.connection = connection;
	}
	@Override
	public void handshakeCompleted(HandshakeCompletedEvent evt) {
	}
	
}
