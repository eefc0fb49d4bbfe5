package com.xiaomi.onetrack.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void encodesHexInBothCases() {
        byte[] data = {0x00, 0x0f, (byte) 0xa5, (byte) 0xff};
        assertEquals("000fa5ff", DigestUtils.encodeHex(data, true));
        assertEquals("000FA5FF", DigestUtils.encodeHex(data, false));
        assertEquals("", DigestUtils.hashStringOrEmpty(""));
    }
}
