package com.xiaomi.onetrack.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.xiaomi.onetrack.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void encodesHexInBothCases() {
        byte[] data = {0x00, 0x0f, (byte) 0xa5, (byte) 0xff};
        assertEquals("000fa5ff", DigestUtils.encodeHex(data, true));
        assertEquals("000FA5FF", DigestUtils.encodeHex(data, false));
        assertEquals("", DigestUtils.hashStringOrEmpty(""));
    }

    // Digest algorithms, cipher transformations and key-factory names are all hidden.
    @Test
    public void digestsAndCiphersStopAtHiddenAlgorithmNames() throws Exception {
        try {
            DigestUtils.digestStringHex("abc");
            fail("digest algorithm name is hidden");
        } catch (RuntimeException expected) {
            // MessageDigest.getInstance("") fails
        }
        assertEquals("", DigestUtils.hexDigestOfBytes("abc".getBytes()));
        byte[] key = new byte[16];
        assertNull(SymmetricCrypto.encrypt("abc".getBytes(), key));
        assertNull(SymmetricCrypto.decrypt(new byte[16], key));
        assertNull(RsaCipher.encryptWithPublicKey(key));
        assertNull(RsaCipher.encryptWithKeyBytes(key, key));
    }

    // The session-key fetch stops at the hidden AES key-generator name: no keys, no exception.
    @Test
    public void sessionKeysStayEmptyWhenTheFetchStops() {
        AppContext.init(RuntimeEnvironment.getApplication());
        assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getSessionKeys());
    }
}
