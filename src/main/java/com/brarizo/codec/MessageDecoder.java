/*
 * Turns each inbound ByteBuf into a String, decoded in the platform default charset. A message
 * containing "IDX|" is instead wrapped as a CheckedMessage whose last two bytes are split off as
 * the checksum.
 */
package com.brarizo.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageDecoder extends MessageToMessageDecoder
{
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	protected void decodeBytes(ChannelHandlerContext ctx, ByteBuf in, List<Object> out)
	{
		int readable = in.readableBytes();
		byte[] inbytes = new byte[readable];
		in.readBytes(inbytes);
		String message = new String(inbytes);
		if (message.contains("IDX|"))
		{
			// The last two bytes carry the checksum of the preceding payload
			byte[] crc_bytes = new byte[2];
			crc_bytes[0] = inbytes[inbytes.length - 2];
			crc_bytes[1] = inbytes[inbytes.length - 1];
			byte[] payload = new byte[inbytes.length - 2];
			System.arraycopy(inbytes, 0, payload, 0, payload.length);
			new String(payload);
			// The text keeps the whole decoded message, including the two checksum characters,
			// while the payload excludes them.
			CheckedMessage msg = new CheckedMessage(message, crc_bytes, payload);
			out.add(msg);
		}
		else
		{
			out.add(message);
		}

	}

	@Override
	protected void decode(ChannelHandlerContext ctx, Object in, List out)
	{
		// Every inbound message must be a ByteBuf, or this cast throws.
		this.decodeBytes(ctx, (ByteBuf) in, out);
	}

}
