/*
 * Splits the inbound stream into frames, each a 4-byte big-endian length followed by that many
 * bytes, which is the layout FrameEncoder writes. Each complete body is passed on as a byte array.
 * The class also has two static helpers: a varint reader and a zlib inflater. Neither is called by
 * decode.
 */
package com.brarizo.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class FrameDecoder extends ByteToMessageDecoder
{
	private boolean discarding = false;

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out)
	{
		if (in.readableBytes() < 4)
		{
			return;
		}

		// The mark lets a partial frame be rewound to its length field, so decode starts from the
		// same place when more bytes arrive.
		in.markReaderIndex();

		int messageLength = in.readInt();
		if (messageLength < 0)
		{
			// no frame has a negative length, and the bytes after it cannot be framed
			in.skipBytes(in.readableBytes());
			ctx.close();
			throw new CorruptedFrameException("negative frame length: " + messageLength);
		}
		// The decoder is called again as more data is added to its buffer, so an incomplete frame
		// is left in place until it is complete.
		if (in.readableBytes() < messageLength)
		{
			in.resetReaderIndex();
			return;
		}

		// The retained slice is copied into a new array and then released, which keeps the
		// reference count balanced. For example, 00 00 00 03 41 42 43 yields {0x41, 0x42, 0x43}.
		ByteBuf buf = in.readRetainedSlice(messageLength);
		out.add(ByteBufUtil.getBytes(buf));
		buf.release();
	}

	/**
	 * Reads a variable-length int (7 bits per byte). Returns 0 and rewinds the
	 * buffer if the value is not complete yet.
	 */
	private static int readVarInt(ByteBuf buf)
	{
		// An empty buffer and an incomplete value both return 0, so a result of 0 does not show
		// whether any bytes were consumed.
		if (!buf.isReadable())
		{
			return 0;
		}

		buf.markReaderIndex();

		byte tmp = buf.readByte();
		if (tmp >= 0)
		{
			return tmp;
		}
		else
		{
			// Groups are read low-order first, 7 bits per byte. For example, AC 02 gives 0x2C | (2
			// << 7) = 300.
			int result = tmp & 127;
			if (!buf.isReadable())
			{
				buf.resetReaderIndex();
				return 0;
			}

			if ((tmp = buf.readByte()) >= 0)
			{
				result |= tmp << 7;
			}
			else
			{
				result |= (tmp & 127) << 7;
				if (!buf.isReadable())
				{
					buf.resetReaderIndex();

					return 0;
				}

				if ((tmp = buf.readByte()) >= 0)
				{
					result |= tmp << 14;
				}
				else
				{
					result |= (tmp & 127) << 14;
					if (!buf.isReadable())
					{
						buf.resetReaderIndex();

						return 0;
					}

					if ((tmp = buf.readByte()) >= 0)
					{
						result |= tmp << 21;
					}
					else
					{
						result |= (tmp & 127) << 21;
						if (!buf.isReadable())
						{
							buf.resetReaderIndex();
							return 0;
						}

						// A fifth byte with its high bit set would need more than 35 bits, so the
						// value is rejected.
						result |= (tmp = buf.readByte()) << 28;
						if (tmp < 0)
						{
							throw new CorruptedFrameException("malformed varint.");
						}
					}
				}
			}

			return result;
		}
	}

	public static byte[] inflate(byte[] input)
	{
		byte[] result = null;
		try
		{
			Inflater infl = new Inflater();
			infl.setInput(input);

			ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length);
			byte[] buf = new byte[1024];
			while (!infl.finished())
			{
				int count = infl.inflate(buf);
				// When no output is produced and the inflater needs input or a dictionary, the
				// data is truncated, and without this check the loop would never end.
				if (count == 0 && (infl.needsInput() || infl.needsDictionary()))
				{
					throw new DataFormatException("incomplete compressed data");
				}
				baos.write(buf, 0, count);
			}
			baos.close();
			result = baos.toByteArray();
		}
		catch (Exception e)
		{
		}
		// The result is null if inflation fails for any reason, because the exception is
		// swallowed.
		return result;
	}

}
