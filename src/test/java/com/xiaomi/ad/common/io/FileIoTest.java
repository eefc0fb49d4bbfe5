package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileIoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesChecksAndReadsFiles() {
        File file = new File(folder.getRoot(), "data.bin");
        assertFalse(a.a(file.getPath()));

        assertTrue(a.a("payload".getBytes(), file));
        assertTrue(a.a(file.getPath()));
        assertEquals("payload", a.a(file));

        assertFalse(a.a((byte[]) null, file));
        assertFalse(a.a(""));
        assertNull(a.a((File) null));
    }

    @Test
    public void failedWriteLeavesNoFile() {
        File file = new File(new File(folder.getRoot(), "missing-dir"), "data.bin");
        assertFalse(a.a("payload".getBytes(), file));
        assertFalse(file.exists());
    }

    @Test
    public void readsAStreamFullyAndHexEncodes() {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        assertArrayEquals(data, b.a(new ByteArrayInputStream(data)));
        assertEquals("10abff", b.a(new byte[]{0x10, (byte) 0xab, (byte) 0xff}));
        assertEquals("", b.a((byte[]) null));
    }
}
