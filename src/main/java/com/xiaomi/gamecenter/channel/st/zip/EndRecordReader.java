package com.xiaomi.gamecenter.channel.st.zip;

import com.xiaomi.gamecenter.channel.st.EndRecord;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public abstract class EndRecordReader {

    /**
     * Read unsigned 2 bytes, stored in little endian byte order, and return them as a number
     **/
    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 65535;
    }


    /**
     * Read unsigned 4 bytes, stored in little endian byte order, and return them as a number
     **/
    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 4294967295L;
    }


    /**
     * Locate the "End of Central Directory" records in {@code file} and read and return that record at its position
     * found within {@code file}, or null if none is found.
     * <p/>
     *
     * <pre>
     * end of central dir signature    4 bytes  (0x06054b50)
     * number of this disk             2 bytes
     * number of the disk with the
     * start of the central directory  2 bytes
     * total number of entries in the
     * central directory on this disk  2 bytes
     * total number of entries in
     * the central directory           2 bytes
     * size of the central directory   4 bytes
     * offset of start of central
     * directory with respect to
     * the starting disk number        4 bytes
     * .ZIP file comment length        2 bytes
     * .ZIP file comment               (variable size)
     * </pre>
     */
    public static EndRecord findEndRecord(RandomAccessFile file) throws IOException {
        if (file.length() < 22) {
            return null;
        } else {
            EndRecord record = searchEndRecord(file, 0);
            return record != null ? record : searchEndRecord(file, '\uffff');
        }
    }

    private static EndRecord searchEndRecord(RandomAccessFile file, int maxCommentLength) throws IOException {
        if (maxCommentLength >= 0 && maxCommentLength <= 65535) {
            long fileLength = file.length();
            if (fileLength < 22L) {
                return null;
            } else {
                int EOCDLENGTH = 22;
                int searchLength = (int) Math.min(maxCommentLength, fileLength - EOCDLENGTH);
                int readLength = EOCDLENGTH + searchLength;
                ByteBuffer buf = ByteBuffer.allocate(readLength);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                long startPos = fileLength - buf.capacity();
                file.seek(startPos);
                file.readFully(buf.array(), buf.arrayOffset(), buf.capacity());
                int eocdOffset = findEndOffset(buf);
                if (eocdOffset == -1) {
                    return null;
                } else {
                    ((Buffer) buf).position(eocdOffset);
                    ByteBuffer eocd = buf.slice();
                    eocd.order(ByteOrder.LITTLE_ENDIAN);
                    return EndRecord.fromBuffer(eocd, startPos + eocdOffset);
                }
            }
        } else {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 40) + maxCommentLength);
        }
    }

    /**
     * 中央目录的大小
     */
    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        int centralDirSizeOffset = eocd.position() + 12;
        return readUnsignedInt(eocd, centralDirSizeOffset);
    }

    /**
     * 中央目录的偏移
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        int centralDirOffsetField = eocd.position() + 16;
        return readUnsignedInt(eocd, centralDirOffsetField);
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 227));
        }
    }

    /**
     * Set the central directory offset found within the buffer at its current position.
     */
    public static void setCentralDirectoryOffset(ByteBuffer eocd, long offset) {
        checkLittleEndian(eocd);
        int centralDirOffsetField = eocd.position() + 16;
        if (offset >= 0L && offset <= 4294967295L) {
            eocd.putInt(centralDirOffsetField, (int) offset);
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 34) + offset);
        }
    }

    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        long zip64LocatorOffset = eocdOffset - 20L;
        if (zip64LocatorOffset < 0L) {
            return false;
        } else {
            file.seek(zip64LocatorOffset);
            int signature = file.readInt();
            return signature == 1347094023;
        }
    }

    /**
     * find the EOCD offset, byte order is little endian.
     */
    private static int findEndOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int EOCDLENGTH = 22;
        int capacity = buffer.capacity();
        if (capacity < EOCDLENGTH) {
            return -1;
        }


        int start = capacity - EOCDLENGTH;
        int end = Math.min(start, 65535);
        for (int i = 0; i <= end; i++) {
            int currentPosition = start - i;
            if (buffer.getInt(currentPosition) == 101010256 /*EOCD SIGNATURE*/ && readUnsignedShort(buffer, currentPosition + 20) == i) {
                return currentPosition;
            }
        }

        return -1;
    }


}
