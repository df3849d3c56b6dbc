/*
 * Stores string preferences through the inherited putString and getString, encrypting each value
 * with AESCrypt under one fixed class key on write and decrypting it on read. Both methods are
 * static synchronized, so they serialize on the class object.
 */
package com.talvonia.bundle.account.plugin;

import com.app.baseframework.net.crypt.AESCrypt;

/**
 * Encrypt Preference Utils
 */
public class EncryptPreference extends TaxPreferenceUtil {
    private final static String EncryptKey = "ENCRYPT_KEY_0000";

    public static synchronized void putEncryptString(String key, String value) {

        try {
            String csal = AESCrypt.getInstance().encrypt(EncryptKey, value);
            putString(key, csal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized String getEncryptString(String key) {
        try {
            String csal = getString(key);
            if (csal != null) {
                return AESCrypt.getInstance().decrypt(EncryptKey, csal);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
