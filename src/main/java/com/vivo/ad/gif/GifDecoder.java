/*
 * Walks a GIF byte stream to collect its layout without decoding pixels. setData resets the
 * decoder and wraps the bytes in a little-endian buffer. parse then reads the header, the logical
 * screen descriptor and the global color table, and loops over blocks until the trailer. A graphic
 * control extension starts a new GifFrame and the image descriptor after it fills that frame,
 * records where its compressed data begins, skips the data and appends the frame to the shared
 * GifDecodeState. The read helpers turn a short buffer into status 1 instead of throwing, and the
 * loops check isFinished, so parsing stops at the first failure.
 */
package com.vivo.ad.gif;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * GIF解码器
 * 用于解析Gif图。
 */

public class GifDecoder {

    /**
     * Holds one data sub-block. A sub-block's size byte is at most 255, so 256 bytes always fits
     * it. The contents persist between reads, so a zero-length block leaves the previous bytes in
     * place.
     */
    private final byte[] block = new byte[256];

    /**
     * Size byte of the last sub-block read by readBlock; readLoopCount stops when it reaches zero.
     */
    private int blockSize = 0;
    private GifDecodeState state;
    private ByteBuffer buffer;


    /**
     * Determines if we have finished parsing
     */
    private boolean isFinished() {
        // Status 0 means parsing may continue. setData sets 2 for null input, and the readers set
        // 1 on any underflow or format error.
        return state.status != 0;
    }


    /**
     * Reads a color table of the given number of RGB entries.
     */
    private int[] readColorTable(int ncolor) {
        // Each entry takes three bytes: red, green, blue. The table is always 256 long, so any
        // byte index stays in bounds, and entries past ncolor stay 0.
        int nbytes = 3 * ncolor;
        int[] table = null;
        byte[] c = new byte[nbytes];
        try {
            buffer.get(c);
            int i = 0;
            int j = 0;
            table = new int[256];
            while (i < ncolor) {
                int r = c[j++] & 0xff;
                int g = c[j++] & 0xff;
                int b = c[j++] & 0xff;
                // Packs an opaque ARGB int: r=0x12, g=0x34, b=0x56 gives 0xFF123456.
                table[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
            // A bulk get that underflows transfers nothing and throws before the table is
            // allocated, so the caller receives null.
            state.status = 1;
        }
        return table;
    }


    /**
     * Good old 8-bit byte
     */
    private int readByte() {
        int ret = 0;
        try {
            // Masks to 0..255 so bytes above 0x7F are not sign-extended. On failure it returns 0
            // and sets status 1, and that 0 also ends the skip loops.
            ret = buffer.get() & 0xFF;
        } catch (Exception e) {
            state.status = 1;
        }
        return ret;
    }


    /**
     * Read frame
     */
    private void readImageDescriptor() {
        state.currentFrame.x = readShort();
        state.currentFrame.y = readShort();
        state.currentFrame.width = readShort();
        state.currentFrame.height = readShort();

        int packed = readByte();
        boolean lctFlag = (packed & 0x80) != 0; // 1 - local color table flag
        // The low three bits n give 2^(n+1) entries, e.g. n=3 gives 16, up to 256 for n=7.
        int lctSize = (int) Math.pow(2, (packed & 0x07) + 1); // 6-8 - local color table size

        state.currentFrame.interlace = (packed & 0x40) != 0; // 2 - interlace flag

        if (lctFlag) {
            state.currentFrame.localColorTable = readColorTable(lctSize);
        } else {
            // Assume global color table
            state.currentFrame.localColorTable = null;

        }

        // The position now sits on the LZW code-size byte, so the frame records where its
        // compressed data begins before that data is skipped.
        state.currentFrame.position = buffer.position();
        skipImageData(); // Skip image data
        // A frame whose data runs past the end is neither counted nor added.
        if (isFinished()) {
            return;
        }
        state.frameCount++;
        state.frames.add(state.currentFrame);
    }

    /**
     * 读取块，返回长度
     */
    private int readBlock() {
        // The first byte is the sub-block length, and the bytes are then copied into block with
        // one bulk get.
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                while (n < blockSize) {
                    int count = blockSize - n;
                    buffer.get(block, n, count);
                    n += count;
                }
            } catch (Exception e) {
                // A truncated block copies nothing, so n stays 0.
                state.status = 1;
            }
        }
        return n;
    }


    /**
     * 读取图像数据块
     */
    private void readContents() {
        boolean done = false;
        // Runs until the 0x3B trailer or until a reader sets a non-zero status.
        while (!(done || isFinished())) {
            int code = readByte();
            switch (code) {
                case 0x2C: // Image separator
                    if (state.currentFrame == null) {
                        // An image with no preceding graphic control extension still needs a frame
                        // object to fill.
                        state.currentFrame = new GifFrame();
                    }
                    readImageDescriptor();

                    break;

                case 0x21: // Extensions
                    code = readByte();
                    switch (code) {
                        case 0xf9: // Graphics Control Extension
                            // A graphic control extension comes before its image, so a fresh frame
                            // is made here and the image descriptor that follows fills the rest of
                            // it.
                            state.currentFrame = new GifFrame();
                            readGraphicControl();
                            break;

                        case 0xff: // Application Extension
                            // The first sub-block holds the 11-byte application identifier, which
                            // is compared with a fixed identifier to decide whether the remaining
                            // sub-blocks carry a loop count.
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) block[i];
                            }
                            if (app.equals(StringDecoderB.decode(new byte[]{}, 114))) {
                                readLoopCount();
                            } else {
                                skipBlocks(); // Don't care for now
                            }
                            break;

                        case 0xfe: // Comment Extension
                            skipBlocks();
                            break;

                        case 0x01: // Plain Text Extension
                            skipBlocks(); // Don't care of extra info
                            break;

                        default:
                            skipBlocks();
                            break;
                    }
                    break;

                case 0x3b: // Terminator
                    done = true;
                    break;

                default:
                    // Any other introducer byte is a format error and ends the loop.
                    state.status = 1;
                    break;
            }
        }
    }


    private void readGraphicControl() {
        // Skips the extension's block size byte.
        readByte();
        int packed = readByte(); // gce packed field

        // Bits 2-4 of the packed field; e.g. packed 0x09 gives disposal 2 with the transparency
        // flag set.
        state.currentFrame.disposalMethod = (packed & 0x1c) >> 2; // disposal method
        if (state.currentFrame.disposalMethod == 0) {
            state.currentFrame.disposalMethod = 1; // elect to keep old image if
            // discretionary
        }
        state.currentFrame.transparencyFlag = (packed & 1) != 0;
        int delay = readShort(); // delay x 1/100 sec
        // Delays of 0-2 hundredths are raised to 10, and the stored delay is in milliseconds: 5
        // becomes 50 ms, and 2 becomes 100 ms.
        if (delay < 3) {
            delay = 10;
        }
        state.currentFrame.delay = delay * 10;
        state.currentFrame.transparentColorIndex = readByte(); // transparent color index
        readByte(); // block terminator
    }


    /**
     * Read File Header
     */
    private void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            // The signature is the first six bytes read as characters, and only its prefix is
            // checked.
            id += (char) readByte();
        }
        if (!id.startsWith(StringDecryptor.decryptString(new byte[]{}, 97))) {
            state.status = 1;
            return;
        }

        readLogicalScreen();
        if (state.gctFlag) {
            if (!isFinished()) {
                state.gct = readColorTable(state.gctSize);
                if (state.gct != null) {
                    // bgIndex is a byte (0..255) and the table has 256 entries, so this lookup
                    // stays in range.
                    state.bgColor = state.gct[state.bgIndex];
                }
            }
        }
    }


    /**
     * Read Logical Screen Descriptor
     */
    private void readLogicalScreen() {
        state.width = readShort();
        state.height = readShort();
        int packed = readByte();
        state.gctFlag = (packed & 0x80) != 0; //1   : global color table flag
        // 2 << n gives 2^(n+1) entries: n=0 gives 2, n=7 gives 256.
        state.gctSize = 2 << (packed & 0x07); // global color table size
        state.bgIndex = readByte(); //     : background color index
        state.pixelAspect = readByte(); //     : pixel aspect ratio
    }


    /**
     * Reads the sub-blocks of an application extension and takes the loop count from them.
     */
    private void readLoopCount() {
        do {
            readBlock();
            // A sub-block whose first byte is 1 carries the loop count as a little-endian 16-bit
            // value, e.g. bytes 0x0A 0x00 give 10. Other sub-blocks are read and ignored.
            if (block[0] == 1) {
                int b1 = block[1] & 0xff;
                int b2 = block[2] & 0xff;
                state.loopCount = (b2 << 8) | (b1);
            }

        } while (!(blockSize <= 0 || isFinished()));
    }


    private int readShort() {
        int ret = 0;
        try {
            // Reads two bytes in the little-endian order set by setData. getShort is signed, so
            // bytes 0x40 0x01 give 320, while values above 32767 come back negative.
            ret = buffer.getShort();
        } catch (BufferUnderflowException e) {
            state.status = 1;
        }
        return ret;
    }


    private void reset() {
        // Clears all fields so the instance can be reused for another GIF; setData calls this
        // first.
        buffer = null;
        Arrays.fill(block, (byte) 0);
        state = new GifDecodeState();
        blockSize = 0;
    }


    /**
     * 跳过图像数据块
     */
    private void skipBlocks() {
        int blockSize;
        do {
            // Each pass reads a size byte and jumps past that many bytes, clamped to the limit. A
            // zero size, or the 0 that readByte returns at the end of the data, ends the loop.
            blockSize = readByte();
            int newPosition = Math.min(buffer.position() + blockSize, buffer.limit());
            ((Buffer) buffer).position(newPosition);
        } while (blockSize > 0);
    }


    /**
     * 跳过图像数据
     */
    private void skipImageData() {
        // The first byte of image data is the LZW minimum code size, and sub-blocks follow it.
        readByte();
        skipBlocks();
    }


    public GifDecoder setData(byte[] data) {
        reset();
        if (data != null) {
            // wrap shares the given array rather than copying it. GIF multi-byte fields are
            // little-endian, so the order must be set before any readShort.
            buffer = ByteBuffer.wrap(data);
            ((Buffer) buffer).rewind();
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer = null;
            // Status 2 marks missing data, so parse returns at once.
            state.status = 2;
        }
        return this;
    }


    public GifDecodeState parse() {
        if (buffer == null) {
            //没有数据，直接return
            return state;
        }
        if (isFinished()) {
            return state;
        }
        // The header and global table come first, and block parsing runs only if they were read
        // without error.
        readHeader();
        if (!isFinished()) {
            readContents();
            if (state.frameCount < 0) {
                state.status = 1;
            }
        }
        return state;
    }
}
