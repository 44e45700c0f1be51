/*
 * Implements length-prefixed framing over non-blocking socket channels, where each frame is a
 * 4-byte big-endian length followed by that many payload bytes. readChannel drains the channel
 * into readBuffer, copies what was read into a fresh buffer and calls decodeFrame in a loop,
 * passing each complete payload to the listener's onData. A frame cut off at the end of a read is
 * kept in partialFrame, with its declared length in partialLength, and is completed by the
 * following reads. Outgoing messages are framed by enqueue into per-channel lists in writeQueues,
 * which flush drains when the channel is writable; both lock writeQueues because they may run on
 * different threads.
 */
package com.brarizo.net;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.EventListener2;
import com.brarizo.Session;

/*
 * Splits the bytes read from a channel into frames made of a 4-byte length
 * followed by the payload, and keeps a frame that spans several reads.
 */

public class FrameHandler implements ChannelHandler2 {

	private ByteBuffer readBuffer = ByteBuffer.allocate(8196);
	/**
	 * Non-null only while a frame is incomplete; holds the bytes received so far, starting with
	 * the 4-byte length, and is grown by reserve().
	 */
	private ByteBuffer partialFrame;
	/**
	 * Payload length of the frame held in partialFrame, not counting the 4-byte prefix.
	 */
	private int partialLength;
	private Logger log = LoggerFactory.getLogger(this.getClass());
	private EventListener2 eventHandler;
	private Vector queue = new Vector();
	private Map writeQueues = new HashMap();
	private Session connection;

	public FrameHandler(EventListener2 eventHandler, Session session) {
		this.eventHandler = eventHandler;
		this.connection = session;
	}

	@Override
	public void readChannel(SocketChannel channel) {
		try {
			int read = 0;
			log.info("bufflen last " + readBuffer.position());
			while ((read = channel.read(readBuffer)) > 0) {
				log.info("read data " + read + " " + readBuffer.limit());
				int poslimit = readBuffer.position();
				log.info("poslimit " + poslimit + " " + read);
				// Decoding works on a copy of exactly the bytes read, so readBuffer can be cleared
				// and reused for the next read.
				ByteBuffer bufferTemp = ByteBuffer.allocate(poslimit);
				byte[] temp = new byte[poslimit];
				System.arraycopy(readBuffer.array(), 0, temp, 0, poslimit);
				bufferTemp.put(temp);
				bufferTemp.flip();
				Object frame = null;
				log.info("bufferTemp " + bufferTemp.position() + " " + bufferTemp.limit());
				while ((frame = decodeFrame(bufferTemp)) != null) {
					eventHandler.onData(connection, (byte[]) frame);
				}
				int limit = bufferTemp.limit() - bufferTemp.position();
				log.info("null limit " + limit + " " + bufferTemp.position() + " ");
				readBuffer.clear();
			}
			log.info("res " + read);
			// read is -1 once the peer has closed its side; a 0 only means no more data is
			// available for now.
			if (read == -1) {
				// close() already tells the listener of the disconnect
				connection.close();
			}
		} catch (IllegalStateException e) {
			// Raised by decodeFrame for a negative or oversized length; the stream can no longer
			// be split into frames, so the buffered state is reset and the channel closed.
			log.error("dropping connection: " + e.getMessage());
			readBuffer.clear();
			partialFrame = null;
			try {
				channel.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e.getMessage() != null && e.getMessage().contains("closed")) {
				try {
					channel.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	@Override
	public Object decodeFrame(ByteBuffer linebuffer) {
		if (partialFrame != null) {
			// Bytes still missing from the pending frame: its full size (length plus 4) minus what
			// is already stored. Example: a 10-byte payload with 6 payload bytes received has 10
			// bytes stored, so 10 + 4 - 10 = 4 are still needed.
			int position = partialLength + 4 - partialFrame.position();
			log.info("load data previous " + linebuffer.limit() + " " + position + " " + partialFrame.limit() + " " + partialFrame.position());
			// Fewer bytes than needed: everything is appended and null is returned, so the frame
			// stays pending.
			if (position > linebuffer.limit()) {
				byte[] temp = new byte[linebuffer.limit()];
				linebuffer.get(temp);
				reserve(temp.length);
				partialFrame.put(temp);
			} else if (position == linebuffer.limit()) {
				int datalengthtemp = linebuffer.limit();
				log.info("data same..." + position);
				byte[] temp = new byte[datalengthtemp];
				linebuffer.get(temp);
				reserve(temp.length);
				partialFrame.put(temp);
				partialFrame.position(0);
				int lenMsg = partialFrame.getInt();
				byte[] byteresult = new byte[lenMsg];
				partialFrame.get(byteresult);
				partialFrame.clear();
				partialFrame = null;
				return byteresult;
			} else {
				// More bytes than needed: only the missing part is taken, leaving the rest of
				// linebuffer positioned for the next decodeFrame call in the read loop.
				log.info("must sclice..." + position);
				byte[] temp = new byte[position];
				linebuffer.get(temp);
				reserve(temp.length);
				partialFrame.put(temp);
				partialFrame.position(0);
				byte[] byteresult = new byte[partialFrame.getInt()];
				partialFrame.get(byteresult);
				partialFrame.clear();
				partialFrame = null;
				return byteresult;
			}
			return null;
		}

		int lenbug = linebuffer.limit() - linebuffer.position();
		log.info("length buffer " + lenbug);
		if (lenbug < 4) {
			return null;
		} else {
			int length = linebuffer.getInt();
			int restDatabuffer = linebuffer.limit() - linebuffer.position();
			log.info("datalength " + length + " " + restDatabuffer);
			// Bounding the length keeps partialLength + 4 from overflowing in the later
			// arithmetic.
			if (length < 0 || length > Integer.MAX_VALUE - 4) {
				throw new IllegalStateException("invalid frame length " + length);
			}
			if (length > restDatabuffer) {
				// incomplete frame: keep the bytes read so far, length prefix included
				if (partialFrame == null) {
					// Steps back over the prefix so the stored bytes begin with the length, which
					// the completion branches reread with getInt.
					linebuffer.position(linebuffer.position() - 4);
					int restDatabuffertotal = linebuffer.limit() - linebuffer.position();
					byte[] temp = new byte[restDatabuffertotal];
					System.arraycopy(linebuffer.array(), linebuffer.position(), temp, 0, restDatabuffertotal);
					partialFrame = ByteBuffer.allocate(restDatabuffertotal);
					partialLength = length;
					partialFrame.put(temp);
					log.info("buffersavetemp " + partialFrame.position() + " " + partialFrame.limit() + " " + partialFrame.capacity());
				}
				return null;
			} else {
				byte[] temp = new byte[length];
				linebuffer.get(temp);
				log.info("byte " + temp.length + " " + linebuffer.position() + " " + linebuffer.limit());
				return temp;
			}

		}
	}

	private void reserve(int count) {
		if (partialFrame.remaining() < count) {
			int needed = partialFrame.position() + count;
			// Grows to at least what is needed, doubling the capacity but not beyond the full
			// frame size. Example: capacity 10, position 10, count 4 and partialLength 10 give
			// needed 14 and min(20, 14) = 14, so the new buffer holds 14 bytes.
			int size = Math.max(needed, Math.min(partialFrame.capacity() * 2, partialLength + 4));
			ByteBuffer grown = ByteBuffer.allocate(size);
			partialFrame.flip();
			grown.put(partialFrame);
			partialFrame = grown;
		}
	}

	/**
	 * Assembles four bytes in big-endian order, the same order ByteBuffer's getInt and putInt use
	 * by default; bytes 0, 0, 1, 2 give 258.
	 */
	public final int readInt(byte[] b) throws EOFException {
		int ch1 = b[0] & 0xFF;
		int ch2 = b[1] & 0xFF;
		int ch3 = b[2] & 0xFF;
		int ch4 = b[3] & 0xFF;
		if ((ch1 | ch2 | ch3 | ch4) < 0) throw new EOFException();
		return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
	}

	@Override
	public void enqueue(ClientConnection channel, Object message) {
		synchronized (writeQueues) {
			List list = (List) writeQueues.get(channel.getChannel());
			if (list == null) {
				list = new ArrayList();
				writeQueues.put(channel.getChannel(), list);
			}
			byte[] tempmsg = null;
			// Strings are encoded with the platform default charset, and any other message must be
			// a byte array or the cast throws. For "hi" the queued buffer is 00 00 00 02 followed
			// by the two bytes.
			if (message instanceof String) {
				tempmsg = ((String) message).getBytes();
			} else {
				tempmsg = (byte[]) message;
			}
			int msgLength = tempmsg.length;
			ByteBuffer buffer = ByteBuffer.allocate(msgLength + 4);
			buffer.putInt(msgLength);
			buffer.put(tempmsg);
			buffer.flip();
			list.add(buffer);
			// Switches the key to write interest so that the selector thread calls flush.
			channel.setInterestOps(SelectionKey.OP_WRITE);
		}
	}

	@Override
	public void flush(SocketChannel channel, Selector selector) throws IOException {
		synchronized (writeQueues) {
			List list = (List) writeQueues.get(channel);
			// Buffers are written in queue order; a partly written one stays at the head, so its
			// frame continues where it stopped on the next writable event.
			while (!list.isEmpty()) {
				ByteBuffer buf = (ByteBuffer) list.get(0);
				channel.write(buf);
				if (buf.remaining() > 0) {
					// the socket's buffer filled up
					break;
				}
				list.remove(0);
			}
			// We wrote away all data, so we're no longer interested
			// in writing on this socket. Switch back to waiting for
			// data.
			if (list.isEmpty()) {
				channel.keyFor(selector).interestOps(SelectionKey.OP_READ);
				selector.wakeup();
			}
		}
	}

	@Override
	public EventListener2 getEventHandler() {
		return eventHandler;
	}
}
