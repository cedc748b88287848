/*
 * Locates the ZIP end-of-central-directory record at a file's tail and reads fields from it.
 * findEocd first reads only the last 22 bytes, assuming no archive comment, and on failure rereads
 * with room for the longest comment; findEocdOffset scans that buffer backwards. The result pairs
 * a little-endian slice starting at the record with its absolute file offset, which the field
 * readers and hasZip64Locator then use.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.crypto.StringDecryptor;

final class ZipEocdReader {
    private static final int EOCD_MIN_LENGTH = 22;
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int EOCD_SIGNATURE = 101010256;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int ZIP64_LOCATOR_LENGTH = 20;

    public static long readCentralDirSize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        // Offsets are relative to position(), which is 0 for the slice findEocd returns.
        return readUnsignedInt(eocd, eocd.position() + 12);
    }

    public static long readCentralDirOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + 16);
    }

    private static long readUnsignedInt(ByteBuffer eocd, int offset) {
        // Masking keeps the low 32 bits as a positive long, so getInt returning -1 gives
        // 4294967295.
        return ((long) eocd.getInt(offset)) & 4294967295L;
    }

    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile zip) throws IOException {

        // A file shorter than one record cannot hold it, so null is returned rather than an
        // exception.
        if (zip.length() < EOCD_MIN_LENGTH) {
            return null;
        }

        // First try without a comment, then allow the largest possible comment
        Pair<ByteBuffer, Long> result = searchEocd(zip, 0);
        if (result != null) {
            return result;
        }
        return searchEocd(zip, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile zip, int maxCommentLength) throws IOException {
        if (maxCommentLength < 0 || maxCommentLength > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 114) + maxCommentLength);
        }
        long zipLength = zip.length();
        if (zipLength < EOCD_MIN_LENGTH) {
            return null;
        }

        // The buffer is the fixed record plus comment room, capped by file size: for a 100-byte
        // file and 65535 it is min(65535, 78) + 22 = 100 bytes read from offset 0; with 0 it is 22
        // bytes from offset 78.
        ByteBuffer potentialEocd = ByteBuffer.allocate((int) Math.min(maxCommentLength, zipLength - EOCD_MIN_LENGTH) + EOCD_MIN_LENGTH);
        potentialEocd.order(ByteOrder.LITTLE_ENDIAN);

        long potentialEocdOffset = zipLength - potentialEocd.capacity();
        zip.seek(potentialEocdOffset);
        zip.readFully(potentialEocd.array(), potentialEocd.arrayOffset(), potentialEocd.capacity());

        int eocdInBufferOffset = findEocdOffset(potentialEocd);
        if (eocdInBufferOffset == -1) {
            return null;
        }

        potentialEocd.position(eocdInBufferOffset);
        // slice() resets byte order to big-endian, so the order is set again on the new buffer.
        ByteBuffer eocd = potentialEocd.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);

        return Pair.create(eocd, potentialEocdOffset + eocdInBufferOffset);
    }

    public static final boolean hasZip64Locator(RandomAccessFile zipFile, long eocdOffset) throws IOException {
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_LENGTH;
        // A locator needs 20 bytes before the record; a record near the file start has none.
        if (locatorOffset < 0) {
            return false;
        }

        zipFile.seek(locatorOffset);
        return zipFile.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    private static int findEocdOffset(ByteBuffer potentialEocd) {
        checkLittleEndian(potentialEocd);

        int bufferSize = potentialEocd.capacity();
        if (bufferSize < EOCD_MIN_LENGTH) {
            return -1;
        }

        // Scan backwards; the comment length field must match the bytes that follow the record
        int maxCommentLength = Math.min(bufferSize - EOCD_MIN_LENGTH, MAX_COMMENT_LENGTH);
        // i is the assumed comment length, tried from 0 upward so the record nearest the end wins;
        // requiring the comment-length field to equal i rejects signature bytes that occur inside
        // a comment. In a 100-byte buffer with a 5-byte comment the match is at 73.
        for (int i = 0; i <= maxCommentLength; i++) {
            int eocdOffset = bufferSize - EOCD_MIN_LENGTH - i;
            if (potentialEocd.getInt(eocdOffset) == EOCD_SIGNATURE &&
                    readUnsignedShort(potentialEocd, eocdOffset + COMMENT_LENGTH_OFFSET) == i) {
                return eocdOffset;
            }
        }

        return -1;
    }

    private static void checkLittleEndian(ByteBuffer eocd) {
        // The readers rely on getInt and getShort decoding little-endian fields, so a buffer in
        // any other order is refused.
        if (eocd.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 251));
        }
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return ((int) buffer.getShort(offset)) & 65535;
    }

    public ZipEocdReader() {
    }
}
