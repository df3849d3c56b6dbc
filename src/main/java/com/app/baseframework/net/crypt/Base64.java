/*
 * Encodes bytes to Base64 text and back using one lookup table built once when the class loads;
 * both methods return null for null input.
 */
package com.app.baseframework.net.crypt;

import java.io.ByteArrayOutputStream;

/**
 * Base64 编解码（标准字母表，带 '=' 补位，编码结果不换行）
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Reverse of ALPHABET for ASCII codes; -1 marks every character that is not a Base64 digit.
     */
    private static final int[] DECODABET = new int[128];

    static {
        for (int i = 0; i < DECODABET.length; i++) {
            DECODABET[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODABET[ALPHABET[i]] = i;
        }
    }

    /**
     * 字节编码为Base64字符串
     */
    public static String encodeBytes(byte[] source) {
        if (source == null) {
            return null;
        }
        // Every 3 input bytes become 4 characters, rounded up: 5 bytes need 8.
        StringBuilder sb = new StringBuilder((source.length + 2) / 3 * 4);
        for (int i = 0; i < source.length; i += 3) {
            int b0 = source[i] & 0xff;
            // Missing trailing bytes count as zero so the last group can still be split into 6-bit
            // pieces.
            int b1 = i + 1 < source.length ? source[i + 1] & 0xff : 0;
            int b2 = i + 2 < source.length ? source[i + 2] & 0xff : 0;
            sb.append(ALPHABET[b0 >>> 2]);
            sb.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >>> 4)]);
            // With 1 byte left the group ends in '==', with 2 bytes left in a single '='.
            sb.append(i + 1 < source.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >>> 6)] : '=');
            sb.append(i + 2 < source.length ? ALPHABET[b2 & 0x3f] : '=');
        }
        return sb.toString();
    }

    /**
     * Base64字符串解码为字节，忽略空白字符；遇到非法字符时抛出 IllegalArgumentException
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The first '=' ends decoding, so any text after the padding is ignored.
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            // Characters above 127 fall outside the table and are rejected like any other
            // non-digit.
            int value = c < 128 ? DECODABET[c] : -1;
            if (value < 0) {
                throw new IllegalArgumentException("Bad Base64 input character '" + c + "' at " + i);
            }
            // Each digit adds 6 bits; once 8 are held the top byte is written and the rest kept,
            // so 2 digits (12 bits) yield 1 byte and the leftover 4 bits are dropped. Older bits
            // shifted past 32 were already written.
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
