package com.brarizo.nio.ssl;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Drives an SSLEngine without blocking. Network bytes given to receive and application bytes
 * given to send are queued on the I/O executor, which runs this handler: it runs the engine's
 * delegated tasks on the task executor, wraps the queued application bytes and writes them out
 * through write, and unwraps the queued network bytes and hands the plain bytes to onInput.
 * Both buffers are kept in write mode between runs.
 */
public abstract class SslEngineHandler implements Runnable {

	final SSLEngine engine;
	final Executor executor;
	final Executor taskExecutor;
	/** Network bytes waiting to be unwrapped. */
	final ByteBuffer inboundBuffer;
	/** Application bytes waiting to be wrapped. */
	final ByteBuffer outboundBuffer;
	private final ByteBuffer plainBuffer;
	private final ByteBuffer netBuffer;

	public SslEngineHandler(SSLEngine engine, int inputSize, Executor executor, Executor taskExecutor) {
		this.engine = engine;
		this.executor = executor;
		this.taskExecutor = taskExecutor;
		SSLSession session = engine.getSession();
		this.inboundBuffer = ByteBuffer.allocate(Math.max(inputSize, session.getPacketBufferSize()));
		this.outboundBuffer = ByteBuffer.allocate(Math.max(inputSize, session.getApplicationBufferSize()));
		this.plainBuffer = ByteBuffer.allocate(session.getApplicationBufferSize());
		this.netBuffer = ByteBuffer.allocate(session.getPacketBufferSize());
	}

	/** Queues application bytes to be encrypted and written. */
	public void send(ByteBuffer data) {
		executor.execute(new OutboundWriteTask(this, data));
	}

	/** Queues network bytes to be decrypted. */
	public void receive(ByteBuffer data) {
		executor.execute(new InboundWriteTask(this, data));
	}

	/** Writes encrypted bytes to the network. */
	public abstract void write(ByteBuffer output);

	/** Takes the decrypted bytes from the peer. */
	public abstract void onInput(ByteBuffer input);

	@Override
	public void run() {
		try {
			while (step()) {
			}
		} catch (SSLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Returns true while the engine made progress and another step may make more. */
	private boolean step() throws SSLException {
		switch (engine.getHandshakeStatus()) {
		case NEED_TASK:
			// Each task resubmits this handler when it is done.
			Runnable task;
			while ((task = engine.getDelegatedTask()) != null) {
				taskExecutor.execute(new RunAndDispatchTask(this, task));
			}
			return false;
		case NEED_WRAP:
			return wrap();
		case NEED_UNWRAP:
			return unwrap();
		default:
			boolean progress = false;
			if (outboundBuffer.position() > 0) {
				progress |= wrap();
			}
			if (inboundBuffer.position() > 0) {
				progress |= unwrap();
			}
			return progress;
		}
	}

	private boolean wrap() throws SSLException {
		outboundBuffer.flip();
		netBuffer.clear();
		SSLEngineResult result = engine.wrap(outboundBuffer, netBuffer);
		outboundBuffer.compact();
		netBuffer.flip();
		if (netBuffer.hasRemaining()) {
			write(netBuffer);
		}
		return result.getStatus() == SSLEngineResult.Status.OK && (result.bytesConsumed() > 0 || result.bytesProduced() > 0);
	}

	private boolean unwrap() throws SSLException {
		inboundBuffer.flip();
		plainBuffer.clear();
		SSLEngineResult result = engine.unwrap(inboundBuffer, plainBuffer);
		inboundBuffer.compact();
		plainBuffer.flip();
		if (plainBuffer.hasRemaining()) {
			onInput(plainBuffer);
		}
		// Underflow means a record is still incomplete: wait for more network bytes.
		return result.getStatus() == SSLEngineResult.Status.OK && (result.bytesConsumed() > 0 || result.bytesProduced() > 0);
	}
}
