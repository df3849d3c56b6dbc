package com.app.baseframework.net.crypt;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：密钥为调用方给出的字符串（UTF-8 字节，16/24/32 字节对应 AES-128/192/256），
 * AES/ECB/PKCS5Padding，密文以 Base64 字符串传递
 */
public class AESCrypt {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static class AESCryptHolder {
        private static final AESCrypt instance = new AESCrypt();
    }

    private AESCrypt() {
    }

    public static AESCrypt getInstance() {
        return AESCryptHolder.instance;
    }

    /**
     * 加密
     *
     * @param key   密钥
     * @param plain 明文
     * @return Base64 密文
     */
    public String encrypt(String key, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), ALGORITHM));
        return Base64.encodeBytes(cipher.doFinal(plain.getBytes(UTF_8)));
    }

    /**
     * 解密
     *
     * @param key    密钥
     * @param cipherText Base64 密文
     * @return 明文
     */
    public String decrypt(String key, String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), ALGORITHM));
        return new String(cipher.doFinal(Base64.decode(cipherText)), UTF_8);
    }
}
