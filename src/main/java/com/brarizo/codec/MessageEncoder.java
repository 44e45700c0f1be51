/*
 * Writes a CheckedMessage as its payload, its two checksum bytes and CR LF. Any other message is
 * cast to String, given CR LF and written in the default charset.
 */
package com.brarizo.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class MessageEncoder extends MessageToByteEncoder
{

	@Override
	protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out)
	{
		if (msg instanceof CheckedMessage)
		{
			CheckedMessage cMsg = (CheckedMessage) msg;
			byte[] nbytes = new byte[] { 13, 10 };
			out.writeBytes(cMsg.getPayload());
			out.writeBytes(cMsg.getChecksum());
			out.writeBytes(nbytes);
		}
		else
		{
			String str = (String) msg;
			str += "\r\n";
			out.writeBytes(str.getBytes());
		}
	}

}
