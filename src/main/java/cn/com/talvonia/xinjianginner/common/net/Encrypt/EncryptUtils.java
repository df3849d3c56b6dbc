/*
 * Encrypts strings to hex text and decrypts hex text back, handing the cipher and hex work to
 * AESUtils. The single-argument overloads use the class's built-in key. Any exception, including
 * one from a null input, is printed and turned into an empty string.
 */
package cn.com.talvonia.xinjianginner.common.net.Encrypt;

import android.annotation.SuppressLint;

import java.nio.charset.Charset;

@SuppressLint("NewApi")
public class EncryptUtils {
    private static final String AES_KEY="YOUR_AES_KEY_123";

    public static String encrypt(String encrypt){
        return  encrypt(encrypt,AES_KEY);
    }

    public static String encrypt(String encrypt,String key) {
        String result="";
        try {
            // The plaintext is encoded as UTF-8 before encryption.
            result= AESUtils.toHex(AESUtils.encrypt(encrypt.getBytes(Charset.forName("utf-8")),key));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return  result;
    }

    public static String decrypt(String encrypt){
        return  decrypt(encrypt,AES_KEY);
    }

    public static String decrypt(String encrypt,String key) {
        try {
            byte[] bytes=AESUtils.decrypt(AESUtils.toBytes(encrypt),key);
            // A null result from AESUtils.decrypt also gives an empty string.
            if (bytes!=null) {
                return new String(bytes);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
