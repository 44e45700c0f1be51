/*
 * Holds a received line's text, its payload bytes and the two checksum bytes sent after them, and
 * checks those bytes against a CRC-16 of the payload. MessageDecoder builds it from an inbound
 * line, and MessageEncoder writes the payload, checksum and CR LF back out.
 */
package com.brarizo.codec;

import java.nio.ByteBuffer;

/**
 * Basically this class includes payload and computes checksum for payload
 */
public class CheckedMessage
{
	private String text;
	private byte[] checksum = new byte[2];
	private byte[] payload;

	public CheckedMessage(String text, byte[] checksum, byte[] payload)
	{
		this.text = text;
		this.checksum = checksum;
		this.payload = payload;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public byte[] getChecksum()
	{
		return checksum;
	}

	public void setChecksum(byte[] checksum)
	{
		this.checksum = checksum;
	}

	/**
	 * The checksum array is read big-endian, and crc16 puts its low byte on top, so the check
	 * passes only when checksum[0] holds the CRC's low byte.
	 */
	public boolean isChecksumValid()
	{
		boolean status = false;
		int computedChecksum = crc16(payload);
		ByteBuffer wrapped = ByteBuffer.allocate(2);
		wrapped.put(checksum[0]);
		wrapped.put(checksum[1]);
		short calcedChecksum = wrapped.getShort(0);
		String computedChecksumStr = Integer.toHexString(computedChecksum);
		// Integer.toHexString of a negative short is sign-extended, for example "ffffc331", so
		// both sides drop "ffff" before the strings are compared.
		computedChecksumStr = computedChecksumStr.replace("ffff", "");

		String receivedChecksumStr = Integer.toHexString(calcedChecksum);
		receivedChecksumStr = receivedChecksumStr.replace("ffff", "");
		if (computedChecksumStr.equals(receivedChecksumStr))
			status = true;
		return status;
	}

	public int computeChecksum()
	{
		return crc16(payload);
	}

	private int crc16(byte[] bytes)
	{
		int polynomial = 0x1021;
		int crc = 0x0000;

		int len = bytes.length;

		for (int i = 0; i < len; i++)
		{
			// A negative byte sign-extends here, but only bit 0x8000 is ever tested and the higher
			// bits only shift further up, so they never affect the result.
			int data = bytes[i] << 8;
			for (int bit = 8; bit > 0; bit--)
			{
				if (((data ^ crc) & 0x8000) != 0)
				{
					crc = crc << 1 ^ polynomial;
				}
				else
				{
					crc <<= 1;
				}
				data <<= 1;
			}
		}

		// Checksum bytes equal to XON, XOFF, CR or LF are shifted down by one
		char[] charsum = new char[2];
		charsum[0] = (char) ((crc >>> 8) & 255);
		if (charsum[0] == 17 || charsum[0] == 19 || charsum[0] == 13 || charsum[0] == 10) {
			charsum[0]--;
		}

		charsum[1] = (char) (crc & 255);
		if (charsum[1] == 17 || charsum[1] == 19 || charsum[1] == 13 || charsum[1] == 10) {
			charsum[1]--;
		}
		// The bytes are swapped: a CRC of 0x31C3 gives charsum[0]=0x31 and charsum[1]=0xC3, so the
		// result is 0xC331.
		return (charsum[1] << 8) + charsum[0];
	}

	public byte[] getPayload()
	{
		return payload;
	}

	public void setPayload(byte[] payload)
	{
		this.payload = payload;
	}

	@Override
	public String toString()
	{
		return text;
	}

}
