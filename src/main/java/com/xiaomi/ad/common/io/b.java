/*
 * Stream and byte utilities: drain an InputStream into a byte array, close a Closeable while
 * ignoring errors, and hex-encode bytes. The reader and the file helpers in a rely on the quiet
 * close to release streams in finally blocks.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.decoder.decoder.strings.strings.StringDecoder3;

public final class b {

    /**
     * The input stream is always closed before returning, so callers must not reuse it. Any read
     * error returns null.
     */
    public static byte[] a(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        int count;
        try {
            // Reads up to 8192 bytes per call and stops when read returns 0 or -1 at end of
            // stream.
            while((count = is.read(buffer, 0, buffer.length)) > 0) {
                bos.write(buffer, 0, count);
            }

            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cast selects the close helper rather than this method.
            a((Closeable) is);
            a(bos);
        }
    }

    public static void a(Closeable closeable) {
        // A null argument is ignored, and an exception thrown by close is swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }

    }

    public static String a(byte[] bytes) {
        if (bytes == null) {
            // A null array gives an empty string rather than null.
            return "";
        } else {
            StringBuilder ret = new StringBuilder();
            int length = bytes.length;

            for(int index = 0; index < length; ++index) {
                byte b = bytes[index];
                String s;
                // Left-pad each byte to two hex digits.
                for(s = Integer.toHexString(b & 255); s.length() < 2; s = StringDecoder3.decode(new byte[] {
                        -118
                }, 186) + s) {
                }

                ret.append(s);
            }

            return ret.toString();
        }
    }
}
