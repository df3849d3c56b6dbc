/*
 * Wraps AESUtilsCollect as string-to-string encryption. encrypt turns the text into UTF-8 bytes,
 * encrypts them and hex-encodes the result, and decrypt reverses the hex and decryption steps. The
 * single-argument forms use the class's AES_KEY constant.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.annotation.SuppressLint;

import java.nio.charset.Charset;

@SuppressLint("NewApi")
public class EncryptUtilsCollect {
    /**
     * AES密钥
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    public static String encrypt(String encrypt) {
        return encrypt(encrypt, AES_KEY);
    }

    public static String encrypt(String encrypt, String key) {
        try {
            byte[] result = AESUtilsCollect.encrypt(encrypt.getBytes(Charset.forName("utf-8")), key);
            return AESUtilsCollect.toHex(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String encrypt) {
        return decrypt(encrypt, AES_KEY);
    }

    public static String decrypt(String encrypt, String key) {
        try {
            byte[] source = AESUtilsCollect.decrypt(AESUtilsCollect.toBytes(encrypt), key);
            if (source != null) {
                return new String(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception both methods return an empty string instead of throwing. decrypt also
        // returns an empty string when the decrypted bytes are null.
        return "";
    }
}
