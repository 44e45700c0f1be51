package brarizo.trading.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 with the standard alphabet and "=" padding. A CRLF is inserted after every 15 groups,
 * which is 60 characters.
 */
public class Base642  {
    static final char [] ALPHABET = 
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        return encodeTo(data, 0, data.length, (StringBuffer) null).toString();
    }

    public static StringBuffer encodeTo(byte[] in, int iOff, int iLen,
                                        StringBuffer ob) {
        // The capacity is only a starting size; the buffer grows as the output, about 4/3 of the
        // input plus line breaks, is appended.
        if (ob == null) ob = new StringBuffer(in.length * 3 / 2 );

        int ip = iOff;
        // Last index at which a full 3-byte group can start. For example, with iLen 7 the loop
        // encodes 6 bytes and 1 is left over.
        int iEnd = iOff + iLen - 3;
        int i = 0;

        while (ip <= iEnd) {
            int i0 = in[ip++] & 0xff;
            int i1 = in[ip++] & 0xff;
            int i2 = in[ip++] & 0xff;

            int o0 = i0 >>> 2;
            int o1 = ( (i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ( (i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3F;

            ob.append(ALPHABET[o0]);
            ob.append(ALPHABET[o1]);
            ob.append(ALPHABET[o2]);
            ob.append(ALPHABET[o3]);

            // The break follows the 15th group. So 45 input bytes give 60 characters and then a
            // trailing CRLF.
            if (i++ >= 14) {
                i = 0;
                ob.append("\r\n");
            }
        }
        // Two leftover bytes give 3 characters plus "=", and one leftover byte gives 2 characters
        // plus "==".
        if (ip == iOff + iLen - 2) {
            int i0 = in[ip++] & 0xff; // Take one byte of input.
            int i1 = in[ip++] & 0xff; // Take another byte of input.
            int o0 = i0 >>> 2; // Top 6 bits of first byte.
            int o1 = ( (i0 & 3) << 4) | (i1 >>> 4); // Bottom 2 bits of first + top 4
            // bits of second.
            int o2 = ( (i1 & 0xf) << 2); // Bottom 4 bits of second.

            ob.append(ALPHABET[o0]);
            ob.append(ALPHABET[o1]);
            ob.append(ALPHABET[o2]);
            ob.append("=");

        }
        else if (ip == iOff + iLen - 1) {
            int i0 = in[ip++] & 0xff;
            int o0 = i0 >>> 2;
            int o1 = ( (i0 & 3) << 4);
            ob.append(ALPHABET[o0]);
            ob.append(ALPHABET[o1]);
            ob.append("==");
        }

        return ob;
    }

    static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return 26 + 26 + c - '0';
        }
        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0; // padding decodes as zero
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * Decodes the given Base64 encoded String to a new byte array. The String
     * must not contain illegal characters, i.e. any character not in Base64
     * alphabet.
     *
     * @param s
     *            the Base64 encoded String.
     *
     * @return A newly allocated byte array containing the decoded bytes.
     *
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        }
        catch (IOException e) {
            // ByteArrayOutputStream is the target, and any IOException is rethrown unchecked.
            throw new RuntimeException();
        }
        return bos.toByteArray();
    }

    /** Decodes the given Base64 encoded String to the given OutputStream.
     *
     * @param s the Base64 encoded String.
     * @param os gets the decoded byte stream.
     * @throws java.io.IOException if the stream could not be
     * written.
     */
    public static void decodeTo(String s, OutputStream os) throws IOException {
        // Whitespace is skipped only before a 4-character group, so line breaks must fall on group
        // boundaries, as encodeTo writes them. Input whose length is not a multiple of 4 runs off
        // the end of the string.
        int ip = 0; // input index
        int iEnd = s.length();
        while (true) {
            // skip whitespace and line break characters
            while (ip < iEnd && s.charAt(ip) <= ' ')
                ip++;
            if (ip == iEnd)
                break;
            int o0 = (decodeChar(s.charAt(ip++)) << 18) +
                     (decodeChar(s.charAt(ip++)) << 12) +
                     (decodeChar(s.charAt(ip++)) << 6) +
                     (decodeChar(s.charAt(ip++)));

            os.write( (o0 >> 16) & 0xff);
            // A "=" in the third place means the group held one byte. For example, "QQ==" writes a
            // single byte.
            if (s.charAt(ip - 2) == '=')
                break;
            os.write( (o0 >> 8) & 0xff);
            if (s.charAt(ip - 1) == '=')
                break;
            os.write( (o0) & 0xff);
        }
    }
}
