package com.brarizo.nio.ssl;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLEngine;

/**
 * The SSL channel of an NioSslClient: decrypted bytes go to the client.
 */
class ClientSslSocketChannel extends SslSocketChannel {
	final NioSslClient client;

	ClientSslSocketChannel(NioSslClient client, SelectionKey key, SSLEngine engine, int inputSize, Executor executor, Executor taskExecutor) {
		super(key, engine, inputSize, executor, taskExecutor);
		this.client = client;
	}

	@Override
	public void onInput(ByteBuffer input) {
		client.onInput(input);
	}
}
