/*
 * A request or reply frame carried as UTF-8 text whose fields are joined by the static separator.
 * toBytes writes command, request id, body and a compressed flag; parseBytesAt and decodeBytes
 * read command, request id and body back, with decodeBytes first inflating a payload that matches
 * none of the known headers or prefixes. Both readers turn an error body into a SocketMessage,
 * store it and throw it, so hasError and getError report it afterwards.
 */
package brarizo.feed.engine.socket.protocol;

import brarizo.feed.core.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import lombok.Lombok;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradeRequest extends SocketEvent {
	private int length;
	private String body;
	private String command;
	private boolean compressed = false;
	/**
	 * Public and static, so a change affects every frame; String.split treats it as a regular
	 * expression while toBytes inserts it literally.
	 */
	public static String separator = "";
	private SocketMessage error = null;
	private Logger logger = LoggerFactory.getLogger(getClass());
	private static String[] prefixes = {
			"",
			"",
			"" };

	public TradeRequest() {
	}

	@Override
	public byte[] toBytes() {
		try {
			String res = this.command + separator + this.requestId + separator
					+ this.body + separator + (this.compressed ? "1" : "0");

			return res.getBytes("UTF-8");
		} catch (Throwable localThrowable) {
			throw Lombok.sneakyThrow(localThrowable);
		}
	}

	@Override
	public void parseBytes(byte[] b) {
		parseBytesAt(b, 0, b.length);
	}

	@Override
	public void parseBytesAt(byte[] b, int i, int l) {
		try {
			String content = new String(b, i, l, "UTF-8");

			// Three fields fill command, request id and body; any other count takes the first two
			// as command and body with an empty id, and fewer than two throws
			// ArrayIndexOutOfBoundsException.
			String[] arr = content.split(separator);

			this.logger.info("setBytes:" + content + ":length=" + arr.length);
			if (arr.length == 3) {
				this.command = arr[0];
				this.requestId = arr[1];
				this.body = arr[2];
			} else {
				this.command = arr[0];
				this.body = arr[1];
				this.requestId = "";
			}
			// Error body example: "x.FooException|E7|1|detail|msg" gives code E7, fatal true,
			// details "detail" and message "msg", with the whole body recorded as the exception
			// class.
			if (this.body.contains("Exception|")) {
				String[] parts = this.body.split("\\|");
				String errCode = parts[1];
				String flag = parts[2];
				boolean isFatal = flag.equals("1");
				String errDetail = parts[3];
				String errMsg = parts[4];
				this.error = new SocketMessage(this.body, errMsg, errCode,
						isFatal, errDetail);
				throw this.error;
			}

			this.body = this.body;
		} catch (Throwable localThrowable) {
			// Lombok.sneakyThrow rethrows checked exceptions, such as an unsupported encoding,
			// without a throws clause.
			throw Lombok.sneakyThrow(localThrowable);
		}
	}

	public void decodeBytes(byte[] b, int i, int l) throws SocketMessage,
			UnsupportedEncodingException {
		this.length = l;
		int offset = i;
		String content = "";
		// The header checks read from index zero, so the slice is copied first; startsWithPrefix
		// instead decodes the slice in place.
		if ((hasKnownHeader(Arrays.copyOfRange(b, offset, offset + this.length))) || startsWithPrefix(b, offset, this.length)) {
			content = new String(b, offset, this.length, "UTF-8");
		} else {
			// payload without a known header is compressed
			byte[] zipped = new byte[this.length];

			System.arraycopy(b, offset, zipped, 0, this.length);
			byte[] unzipped = Utils.inflate(zipped);
			content = new String(unzipped, "UTF-8");
		}

		String[] arr = content.split(separator);
		if (arr.length == 3) {
			this.command = arr[0];
			this.requestId = arr[1];
			this.body = arr[2];
		} else {
			this.command = arr[0];
			this.body = arr[1];
			this.requestId = "";
		}

		// Same error format as parseBytesAt, but the SocketMessage is thrown directly as declared.
		if (this.body.contains("Exception|")) {
			String[] parts = this.body.split("\\|");
			String errCode = parts[1];
			String flag = parts[2];
			boolean isFatal = flag.equals("1");
			String errDetail = parts[3];
			String errMsg = parts[4];
			this.error = new SocketMessage(this.body, errMsg, errCode,
					isFatal, errDetail);
			throw this.error;
		}

		this.body = this.body;
	}

	public static boolean hasKnownHeader(byte[] b) {
		if ((hasMarkerOne(b)) || (hasMarkerThree(b)) || (hasMarkerTwo(b))) {
			return true;
		}
		return false;
	}

	public static boolean hasMarkerOne(byte[] b) {
		char[] prefix = {};

		if (!startsWithChars(b, prefix)) {
			return false;
		}
		return true;
	}

	public static boolean hasMarkerTwo(byte[] b) {
		char[] prefix = {};
		if (!startsWithChars(b, prefix)) {
			return false;
		}
		return true;
	}

	public static boolean hasMarkerThree(byte[] b) {
		char[] prefix = {};

		if (!startsWithChars(b, prefix)) {
			return false;
		}
		return true;
	}

	public static boolean startsWithPrefix(byte[] b, int offset, int length)
			throws UnsupportedEncodingException {
		// The whole slice is decoded as UTF-8 before the three prefixes are tested.
		String body = new String(b, offset, length, "UTF-8");
		if ((body.startsWith(prefixes[0])) || (body.startsWith(prefixes[1]))
				|| (body.startsWith(prefixes[2]))) {
			return true;
		}
		return false;
	}

	/**
	 * A match needs b strictly longer than the prefix, and each char is compared numerically with
	 * the signed byte at the same index, so only chars below 128 can match.
	 */
	public static boolean startsWithChars(byte[] b, char[] prefix) {
		if (b.length <= prefix.length) {
			return false;
		}
		for (int i = 0; i < prefix.length; i++) {
			if (prefix[i] != b[i]) {
				return false;
			}
		}
		return true;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCommand() {
		return this.command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public boolean isCompressed() {
		return this.compressed;
	}

	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	public boolean hasError() {
		return this.error != null;
	}

	public SocketMessage getError() {
		return this.error;
	}

	public static boolean isPlainPrefix(String prefix) {
		for (String p : prefixes) {
			if (prefix.startsWith(p)) {
				return false;
			}
		}
		return false;
	}

}
