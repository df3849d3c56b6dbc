package com.app.baseframework.net.crypt;

import com.app.baseframework.net.NetRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** AES as the callers use it: NetRequest encrypts a parameter with its key, the same key decrypts it, another key does not; without a key nothing is added. */
public class AESCryptTest {

    private static final String KEY = "YOUR_AES_KEY_16B";

    @Test
    public void encryptedParamDecryptsWithSameKeyOnly() throws Exception {
        NetRequest request = NetRequest.obtain();
        request.setEncrypt(KEY);
        request.addQueryParam("data", "{\"appId\":\"税务\"}", true);
        String cipher = (String) request.getQueryParams().get(0).getValue();

        assertNotEquals("{\"appId\":\"税务\"}", cipher);
        assertEquals("{\"appId\":\"税务\"}", AESCrypt.getInstance().decrypt(KEY, cipher));
        try {
            AESCrypt.getInstance().decrypt("ENCRYPT_KEY_0000", cipher);
            fail("decrypted with a wrong key");
        } catch (Exception expected) {
            // a wrong key breaks the padding
        }
    }

    @Test
    public void withoutAKeyNothingIsAddedInPlainText() {
        NetRequest request = NetRequest.obtain();
        request.addHeaderParam("token", "t1", true);
        request.addQueryParam("data", "{\"appId\":\"税务\"}", true);
        assertNull(request.getHeaderParams());
        assertNull(request.getQueryParams());
    }
}
