/*
 * Small file helpers: a path existence check, writing a string or byte array to a file, and
 * reading a whole file into a string. The string writer appends a decoded suffix and delegates to
 * the byte writer. The byte writer overwrites the target and deletes it on failure. Every stream
 * is closed through b.a(Closeable), so close errors are ignored.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import app.cache.store.listener.ReporterPackage.AppLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public final class a {
    /**
     * Tag used for error logging in the byte writer.
     */
    public static final String a = StringDecoder.decode(new byte[]{}, 28);

    public static boolean a(String filePath) {
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return file.exists();
        }

        return false;
    }

    public static boolean a(String content, File file) {
        if (content == null) {
            return false;
        } else {
            // The decoded suffix is appended before encoding with the platform default charset.
            String fileContent = content + StringDecoder.decode(new byte[]{}, 127);
            return a(fileContent.getBytes(), file);
        }
    }

    public static String a(File file) {
        if (file == null) {
            return null;
        } else {
            String content = null;
            FileInputStream in = null;

            try {
                in = new FileInputStream(file);
                // The buffer is sized from available() and filled by one read call.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                content = new String(buffer);
            } catch (IOException e) {
                // On an IOException, content stays null, so the caller gets null, as it does for a
                // null file.
                e.printStackTrace();
            } finally {
                // The cast selects the close helper rather than the stream reader.
                b.a((Closeable) in);
            }

            return content;
        }
    }

    public static boolean a(byte[] content, File file) {
        if (content == null) {
            return false;
        } else {
            boolean result = false;
            FileOutputStream fos = null;

            try {
                // Opening the stream truncates any existing file before the write.
                fos = new FileOutputStream(file);
                fos.write(content);
                fos.flush();
                result = true;
            } catch (Exception e) {
                AppLog.e(a, StringDecoder3.decode(new byte[]{}, 171), e);
                // A failed write deletes the file, so no partial content remains. The method then
                // returns false.
                if (file.exists()) {
                    file.delete();
                }
            } finally {
                // Runs on both the success and failure paths, and tolerates a null stream if
                // opening failed.
                b.a(fos);
            }

            return result;
        }
    }
}
