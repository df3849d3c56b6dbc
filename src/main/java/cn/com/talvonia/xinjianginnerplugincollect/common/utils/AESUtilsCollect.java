/*
 * encrypt and decrypt each build a new Cipher through cipher() and process the whole input in one
 * doFinal call, so nothing is kept between calls; toHex and toBytes turn cipher bytes into text
 * and back.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over the UTF-8 bytes of the key, with hex text for the cipher bytes.
 */
public class AESUtilsCollect {

    public static byte[] encrypt(byte[] content, String key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(content);
    }

    public static byte[] decrypt(byte[] content, String key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(content);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 byte length must be 16, 24 or 32, or init throws; a 16-character ASCII
        // key gives 16 bytes.
        cipher.init(mode, new SecretKeySpec(key.getBytes(Charset.forName("utf-8")), "AES"));
        return cipher;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as FF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] toBytes(String hex) {
        // Each pair of hex characters gives one byte; an odd last character is ignored, and a
        // non-hex pair makes parseInt throw.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
