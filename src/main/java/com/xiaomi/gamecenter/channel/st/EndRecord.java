package com.xiaomi.gamecenter.channel.st;

import com.xiaomi.gamecenter.channel.st.zip.EndRecordReader;

import java.nio.ByteBuffer;

public final class EndRecord {
    public final long offset;
    public final long centralDirectoryOffset;
    public final long centralDirectorySize;
    public final int commentLength;

    private EndRecord(long offset, long centralDirectoryOffset, long centralDirectorySize, int commentLength) {
        this.offset = offset;
        this.centralDirectoryOffset = centralDirectoryOffset;
        this.centralDirectorySize = centralDirectorySize;
        this.commentLength = commentLength;
    }

    public static EndRecord fromBuffer(ByteBuffer eocd, long offset) {
        return new EndRecord(offset, EndRecordReader.getCentralDirectoryOffset(eocd),
                EndRecordReader.getCentralDirectorySize(eocd),
                EndRecordReader.readUnsignedShort(eocd, eocd.position() + 20));
    }
}
