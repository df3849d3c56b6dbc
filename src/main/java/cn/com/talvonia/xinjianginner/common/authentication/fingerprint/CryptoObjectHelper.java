/*
 * Builds a fingerprint CryptoObject from an AES/CBC/PKCS7 cipher in encrypt mode, keyed by one
 * AndroidKeyStore key that requires user authentication. The constructor loads the keystore.
 * buildCryptoObject calls createCipher, which fetches or creates the key through getKey and
 * createKey. If cipher init fails, it deletes the key and tries once more with a new one.
 */
package cn.com.talvonia.xinjianginner.common.authentication.fingerprint;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * 指纹认证用的 CryptoObject：AndroidKeyStore 中一把需要用户认证的 AES 密钥，
 * 用它初始化的加密 Cipher
 */
@TargetApi(Build.VERSION_CODES.M)
public class CryptoObjectHelper {

    private static final String KEY_NAME = "cn.com.talvonia.xinjianginner.fingerprint_key";
    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    private static final String KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    private static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    private static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String TRANSFORMATION = KEY_ALGORITHM + "/" + BLOCK_MODE + "/" + ENCRYPTION_PADDING;

    private final KeyStore keystore;

    public CryptoObjectHelper() throws Exception {
        keystore = KeyStore.getInstance(KEYSTORE_NAME);
        // The Android keystore is loaded with a null parameter before any entry can be read.
        keystore.load(null);
    }

    public FingerprintManagerCompat.CryptoObject buildCryptoObject() throws Exception {
        // Passing true allows exactly one rebuild of the key.
        Cipher cipher = createCipher(true);
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }

    /**
     * 密钥失效（如新录入了指纹）时删掉重建一次
     */
    private Cipher createCipher(boolean retry) throws Exception {
        Key key = getKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            // Any exception from init deletes the key. Trace: the first call fails, the key is
            // deleted, and createCipher(false) makes a fresh key through getKey. If that init also
            // fails, the new key is deleted as well and the exception is thrown.
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            keystore.deleteEntry(KEY_NAME);
            if (retry) {
                return createCipher(false);
            }
            throw e;
        }
        return cipher;
    }

    private Key getKey() throws Exception {
        if (!keystore.isKeyEntry(KEY_NAME)) {
            createKey();
        }
        // AndroidKeyStore entries take no password, hence the null.
        return keystore.getKey(KEY_NAME, null);
    }

    private void createKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM, KEYSTORE_NAME);
        KeyGenParameterSpec keyGenSpec = new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setUserAuthenticationRequired(true)
                .build();
        keyGen.init(keyGenSpec);
        keyGen.generateKey();
    }
}
