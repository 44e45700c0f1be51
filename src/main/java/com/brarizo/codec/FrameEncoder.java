/*
 * Writes outbound messages as frames, each a 4-byte length followed by its bytes, which
 * FrameDecoder reads back.
 */
package com.brarizo.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.zip.Deflater;

public class FrameEncoder extends MessageToByteEncoder
{

	@Override
	protected void encode(ChannelHandlerContext ctx, Object message, ByteBuf out)
	{
		// Strings are encoded in the platform default charset. Each byte[] in a Vector becomes its
		// own frame, and other elements are skipped. Any other message must be a byte[], or the
		// cast throws.
		if (message instanceof String)
		{
			byte[] tmp = ((String) message).getBytes();
			out.writeInt(tmp.length);
			out.writeBytes(tmp);
		}
		else if (message instanceof Vector)
		{
			Vector vr = (Vector) message;
			for (int i = 0; i < vr.size(); i++)
			{
				Object obj = vr.get(i);
				if (obj instanceof byte[])
				{
					byte[] temp = (byte[]) ((byte[]) obj);
					out.writeInt(temp.length);
					out.writeBytes(temp);
				}
			}
		}
		else
		{
			byte[] tmp = (byte[]) ((byte[]) message);
			out.writeInt(tmp.length);
			out.writeBytes(tmp);
		}

	}

	public static byte[] deflate(byte[] input)
	{
		byte[] result = null;
		Deflater compresser = new Deflater();
		try
		{
			compresser.setLevel(Deflater.BEST_COMPRESSION);
			compresser.setInput(input);
			// finish() must come before the loop, or finished() would never become true.
			compresser.finish();
			ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length);
			byte[] buf = new byte[1024];
			while (!compresser.finished())
			{
				int count = compresser.deflate(buf);
				baos.write(buf, 0, count);
			}
			baos.close();

			return baos.toByteArray();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// end() frees the deflater's native memory on both success and failure. After an
			// exception, the method returns null.
			compresser.end();
		}
		return result;
	}

}
