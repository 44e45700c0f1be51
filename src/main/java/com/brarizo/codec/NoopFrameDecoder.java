/*
 * Reads nothing and emits nothing, so inbound bytes stay in the decoder's cumulation buffer and no
 * message is passed further down the pipeline.
 */
package com.brarizo.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class NoopFrameDecoder extends ByteToMessageDecoder
{

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out)
	{
	}
}
