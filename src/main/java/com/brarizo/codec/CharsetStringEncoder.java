package com.brarizo.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.Charset;

/**
 * Encodes the requested <code>String</code>, followed by CR LF, into a
 * {@link ByteBuf} in a specified charset.
 */
public class CharsetStringEncoder extends MessageToByteEncoder
{

	private Charset charset;

	/**
	 * Creates a new instance with the current default {@link Charset}.
	 */
	public CharsetStringEncoder()
	{
		this(Charset.defaultCharset());
	}

	/**
	 * Creates a new instance with the specified charset.
	 */
	public CharsetStringEncoder(Charset charset)
	{
		if (charset == null)
		{
			throw new NullPointerException("charset");
		}
		this.charset = charset;
	}

	@Override
	protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out)
	{
		if (!(msg instanceof String))
		{
			return;
		}

		out.writeBytes(Unpooled.copiedBuffer((String) msg + "\r\n", charset));
	}

}
