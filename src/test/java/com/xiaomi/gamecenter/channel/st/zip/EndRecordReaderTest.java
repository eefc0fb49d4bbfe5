package com.xiaomi.gamecenter.channel.st.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.xiaomi.gamecenter.channel.st.EndRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EndRecordReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File zip(String comment) throws IOException {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("hello".getBytes());
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file;
    }

    @Test
    public void findsTheRecordWithoutComment() throws IOException {
        File file = zip(null);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            EndRecord record = EndRecordReader.findEndRecord(raf);

            assertEquals(file.length() - 22, record.offset);
            assertEquals(0, record.commentLength);
            assertEquals(record.offset, record.centralDirectoryOffset + record.centralDirectorySize);
            assertFalse(EndRecordReader.hasZip64Locator(raf, record.offset));
        }
    }

    @Test
    public void findsTheRecordBeforeAComment() throws IOException {
        File file = zip("channel comment");
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            EndRecord record = EndRecordReader.findEndRecord(raf);

            assertEquals(file.length() - 22 - 15, record.offset);
            assertEquals(15, record.commentLength);
            assertEquals(record.offset, record.centralDirectoryOffset + record.centralDirectorySize);
        }
    }

    @Test
    public void findsTheRecordOfAnEmptyZip() throws IOException {
        File file = folder.newFile();
        new ZipOutputStream(new FileOutputStream(file)).close();
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            EndRecord record = EndRecordReader.findEndRecord(raf);

            assertEquals(22, file.length());
            assertEquals(0, record.offset);
        }
    }

    @Test
    public void noRecordInOtherFiles() throws IOException {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            assertNull(EndRecordReader.findEndRecord(raf));
        }
    }
}
