/*
 * TLS 1.2 client connection that exchanges frames made of a 4-byte big-endian length followed by
 * that many bytes. connect opens the socket, runs the handshake and starts three threads that
 * share this object. ReadLoop calls readFrame to fill readQueue, DispatchLoop passes each frame to
 * the ConnectionListener, and WriteLoop drains the writeQueue that enqueueWrite fills. close sets
 * the volatile readStopped and writeStopped flags and wakes the waiting threads. connect must
 * succeed before send or enqueueWrite, since the streams exist only after it.
 */
package com.brarizo.net;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SslConnection {
	private SSLSocket socket;
	private SSLEngine engine;
	private static final String protocol = "TLSv1.2";
	/**
	 * Gathers the header and body of one frame across short reads; it is null between frames.
	 */
	private ByteBuffer partialBuffer;
	SSLContext sslContext;
	DataInputStream input;
	DataOutput output;
	/**
	 * Exit flags for the worker loops; volatile so a stop set on one thread is seen by the others.
	 */
	volatile boolean readStopped,writeStopped;
	ConnectionListener listener;
	private OutputStream rawOutput;
	private int readTimeout = 30000;
	private int connectTimeout = 10000;// 10detik
	private int retryCount = 0;
	/**
	 * Each queue holds byte[] payloads, and its own monitor carries the wait and notify between
	 * threads.
	 */
	Vector writeQueue = new Vector();
	Vector readQueue = new Vector();
	Logger logger = LoggerFactory.getLogger(getClass());
	String appName;


	public SslConnection(ConnectionListener l,int rTimeout,int cTimeout,String appName){
		this.listener = l;
		this.readTimeout = rTimeout;
		this.connectTimeout = cTimeout;
		this.appName = appName;
	}


	public boolean connect(String host, int port){
		boolean result = false;
		try {
			// Builds the SSL context on the first call only.
			this.initSsl();
			logger.info("tryng to connect ssl connection");
			this.socket =  (SSLSocket) sslContext.getSocketFactory().createSocket();
			SSLParameters sslParams = socket.getSSLParameters();
			// With HTTPS endpoint identification, the handshake checks the server certificate
			// against the host name passed to connect.
			sslParams.setEndpointIdentificationAlgorithm("HTTPS");
			socket.setSSLParameters(sslParams);
			socket.addHandshakeCompletedListener(new HandshakeListener(this));
				// A read that waits longer than readTimeout ms throws SocketTimeoutException,
				// which readFrame reports through onTimeout.
				this.socket.setSoTimeout(this.readTimeout);
			// 524288 is 512 × 1024 bytes.
			int len_buff = 524288;
			socket.setReceiveBufferSize(len_buff);
			socket.connect(new InetSocketAddress(host, port),
					this.connectTimeout);
			
			if(this.isConnected()){
				// The handshake runs before any thread starts, so a failed handshake reaches the
				// catch with no loop running.
				socket.startHandshake();
				this.startReader();
				this.startWriter();
				logger.info("is connected "+this.socket.isConnected());
				// onConnected fires only after the reader and writer threads are up.
				this.listener.onConnected();
				result= true;
			}else{
				logger.info("cannot connect ");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the socket is closed and dropped, so isConnected is false and connect
			// returns false.
			if (this.socket != null) {
				try {
					this.socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				this.socket = null;
			}
		}
		return result;
	}

	public void enqueueWrite(byte[] data) {
		synchronized (writeQueue) {
			writeQueue.add(data);
			// notify wakes WriteLoop if it is waiting on the empty queue.
			writeQueue.notify();
		}
	}

	public void startWriter() throws IOException {
		this.writeStopped = false;
		// output must exist before WriteLoop starts, because the loop writes through it.
		rawOutput = this.socket.getOutputStream();
		output = new DataOutputStream(rawOutput);
		new Thread(new WriteLoop(this)).start();
	}

	

	public void startReader() throws IOException {
		this.readStopped = false;
		// input is set before ReadLoop begins reading from it.
		input = new DataInputStream(this.socket.getInputStream());
		
		
		
		new Thread(new DispatchLoop(this)).start();
		new Thread(new ReadLoop(this)).start();
	}

	void readFrame(DataInputStream stream) {
		try {
			byte[] header = new byte[4];
			// readFully blocks until all 4 bytes arrive or throws EOFException at end of stream. A
			// timeout here goes to the catch below and becomes onTimeout.
			stream.readFully(header);// read 4 byte before length of data
			int len_h = header.length;
			if (len_h == header.length) {
				int total_must_read = decodeLength(header);
				boolean reading_finish = false;
				do {
					// A length of 0 reads into an empty array, which returns 0 and queues an empty
					// payload.
					byte[] arr_line = new byte[total_must_read];
					int total_line_read;
					try {
						// May return fewer bytes than requested. A timeout in mid-frame is retried
						// unless the connection was stopped.
						total_line_read = stream.read(arr_line);
					} catch (SocketTimeoutException te) {
						if (this.readStopped) throw te;
						continue;
					}
					// -1 means the peer closed the stream; this EOFException has no message, so it
					// takes the disconnect path below.
					if (total_line_read < 0) throw new EOFException();
					logger.info("cek total readdata " + total_line_read
							+ ",length data must read " + total_must_read
							+ ", is bufftemp=" + (partialBuffer != null));
					// Example: length 10 and a first read of 6. partialBuffer gets room for 14
					// bytes, holds the header and those 6 bytes, and 4 are still needed. The next
					// read returns 4, which equals arr_line.length, so those bytes are appended
					// and the 10-byte body is taken out.
					if (total_line_read == arr_line.length) {
						if (partialBuffer != null) {
							partialBuffer.put(arr_line);
							partialBuffer.position(0);
							// Rewinding rereads the stored header, so the body size comes from the
							// frame and not from the last read.
							arr_line = new byte[partialBuffer.getInt()];
							partialBuffer.get(arr_line);
						}
						logger.info("data read complete " + arr_line.length);
						synchronized (readQueue) {
							// notify wakes DispatchLoop so it delivers the frame.
							readQueue.add(arr_line);
							readQueue.notify();
						}
						reading_finish = true;
						if (partialBuffer != null) {
							partialBuffer.clear();
							partialBuffer = null;
						}
					} else {
						// The first short read allocates room for the header plus the whole body.
						if (partialBuffer == null) {
							// 4byte untuk header
							partialBuffer = ByteBuffer.allocate(total_must_read + 4);
							partialBuffer.put(header);// insert header
						}
						byte[] temp_re = new byte[total_line_read];
						System.arraycopy(arr_line, 0, temp_re, 0, total_line_read);
						partialBuffer.put(temp_re);
						// Only the missing remainder is requested on the next pass.
						total_must_read = total_must_read - total_line_read;
						logger.info("need more data totaldataread="+ total_line_read+ ",length current must read ="+ total_must_read);
					}
				} while (!reading_finish);
			} else {
				logger.info("cannot read data length " + header.length + ":"+ len_h);
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.info("error on read data " + e.getMessage()+ " isconnected=" + this.isConnected() + ",is_close="+ this.readStopped);
			// The partial bytes of a failed frame are discarded.
			partialBuffer = null;
			// A clean end of stream closes and reports a disconnect, while a timeout only notifies
			// and keeps the connection. A socket error closes only if the connection was not
			// already stopped, so a close made elsewhere is not repeated. Other exceptions are
			// only logged, for example NegativeArraySizeException from a length whose top bit is
			// set.
			if (e.getMessage() == null && e instanceof EOFException) {
				this.readStopped = true;
				this.close();
				listener.onDisconnected();
			} else if (e instanceof SocketTimeoutException) {
				listener.onTimeout();
			} else if (e instanceof SocketException && !this.readStopped) {
				this.readStopped = true;
				this.close();
				listener.onDisconnected();
			}
		}
	}

	/**
	 * Big-endian: bytes 00 00 01 02 give 1×256 + 2 = 258, and a first byte of 0x80 or more gives a
	 * negative value.
	 */
	public int decodeLength(byte[] bytes) {
		return ((bytes[3] & 0xFF) + ((bytes[2] & 0xFF) << 8)
				+ ((bytes[1] & 0xFF) << 16) + ((bytes[0] & 0xFF) << 24));
	}

	private void readRawFrame(DataInputStream stream) {
		try {
			logger.info("read wait " + appName);
			byte[] buffer = new byte[4];
			int totalread = stream.read(buffer);
			logger.info("total read " + totalread);
			int contentLength = decodeLength(buffer);
			if (contentLength < Integer.MAX_VALUE && contentLength > 0) {
				byte byteA[] = new byte[contentLength];
				int bodyread = stream.read(byteA, 0, byteA.length);
				logger.info("read datalength " + contentLength
						+ ",totalreaddatabody=" + bodyread + " appname="
						+ appName);
				synchronized (readQueue) {
					readQueue.add(byteA);
					readQueue.notify();
				}

			} else {
				logger.info("discarded byte more than Integer.MAX_VALUE "
						+ contentLength);
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.info("error on read data " + e.getMessage()
					+ " isconnected=" + this.isConnected() + ",is_close="
					+ this.readStopped);
			if (e.getMessage() == null && e instanceof EOFException) {
				this.readStopped = true;
				this.close();
				listener.onDisconnected();
			} else if (e instanceof SocketTimeoutException) {
				listener.onTimeout();
			}
		}
	}

	public void initSsl() throws KeyManagementException,
			NoSuchAlgorithmException {
		if (sslContext == null) {
			sslContext = SSLContext.getInstance("TLSv1.2");
			// Null arguments make SSLContext use the platform's default key managers, trust
			// managers and random source.
			sslContext.init(null, null,
					null);
			sslContext.getServerSessionContext().setSessionCacheSize(1);
			sslContext.getServerSessionContext().setSessionTimeout(10);
			engine = sslContext.createSSLEngine();
			engine.setUseClientMode(true);
		}
	}

	/**
	 * Writes one frame straight to output on the caller's thread, bypassing writeQueue: a 4-byte
	 * length, then the bytes. Strings use the platform default charset. Any other type leaves data
	 * null, and data.length throws NullPointerException outside the try. Write errors are only
	 * printed.
	 */
	public void send(Object msg) {
		byte[] data = null;
	  	if(msg instanceof String){
	  		data = ((String)msg).getBytes();
		}else if(msg instanceof byte[]){
			data = (byte[])msg;
		}
		int total = data.length;
		try {
			output.writeInt(total);
			output.write(data);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Sends each element in Vector order, one frame each.
	 */
	public void sendAll(Vector v) {
		for (Object msg : v) {
			this.send(msg);
		}
	}

	public String getRemoteHost() {
		return null;
	}

	public void setConnected(boolean isConnected) {
		// Either value ends in close: true runs it on a new thread through CloseTask, and false
		// runs it on the caller's thread.
		if (isConnected) {
			new Thread(new CloseTask(this)).start();
		} else {
			close();
		}
	}

	/**
	 * Can run more than once, and each run calls onClosed again. If the streams were never opened,
	 * input and rawOutput are null; the resulting NullPointerException is caught and printed.
	 */
	final void close() {
		this.readStopped = true;
		this.writeStopped = true;
		// wakes the writer and dispatch threads waiting on their queues, so they see the stop
		synchronized (writeQueue) {
			// Writes still queued are discarded unsent.
			this.writeQueue.clear();
			writeQueue.notifyAll();
		}
		synchronized (readQueue) {
			readQueue.notifyAll();
		}
		try {
			input.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			rawOutput.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (this.socket != null)
			try {
				this.socket.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		// From here on isConnected is false, as the log line shows.
		this.socket = null;
		logger.info("closing connection " + this.isConnected());
		this.listener.onClosed();
	}

	public String getLocalAddress() {
		// null when there is no socket.
		return (this.socket != null ? this.socket.getLocalAddress()
				.getHostAddress() : null);
	}

	public boolean isConnected() {
		// True only if a socket exists and is both connected and bound; false after close or a
		// failed connect.
		return (this.socket != null && this.socket.isConnected() && this.socket
				.isBound());
	}
}
